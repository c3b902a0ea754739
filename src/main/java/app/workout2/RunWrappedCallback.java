/*
 * Wraps one no-argument callback in another: invoke calls the stored callback, drops its result
 * and returns Unit.
 */
package app.workout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RunWrappedCallback extends Lambda implements Function0 {
    public final Function0 $callback;

    @Override
    public Object invoke() {
        this.$callback.invoke();
        return Unit.INSTANCE;
    }

    public RunWrappedCallback(Function0 aVar) {
        super(0);
        this.$callback = aVar;
    }
}
