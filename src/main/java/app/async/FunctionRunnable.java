/*
 * Adapts a zero-argument function to Runnable; run invokes the function and discards its result.
 */
package app.async;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable {
    public final Function0 action;

    public FunctionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
