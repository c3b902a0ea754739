/*
 * Wraps a Kotlin zero-argument function as a Callable for SingleFromCallable; call returns
 * whatever invoke returns.
 */
package app.ui;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class CallableAdapter implements Callable {
    public final Function0 function;

    public CallableAdapter(Function0 aVar) {
        this.function = aVar;
    }

    @Override
    public final Object call() {
        return this.function.invoke();
    }
}
