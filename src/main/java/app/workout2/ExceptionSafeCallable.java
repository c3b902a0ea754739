/*
 * Runs a Function0 as a Callable and returns its result, or Unit.INSTANCE when it throws an
 * Exception; Errors are not caught and still propagate.
 */
package app.workout2;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExceptionSafeCallable<V> implements Callable<Object> {
    public final Function0 action;

    public ExceptionSafeCallable(Function0 action) {
        this.action = action;
    }

    @Override
    public final Object call() {
        try {
            return this.action.invoke();
        } catch (Exception e) {
            return Unit.INSTANCE;
        }
    }
}
