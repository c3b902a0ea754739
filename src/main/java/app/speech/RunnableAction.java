/*
 * Wraps a no-argument Kotlin function as a Runnable so it can be passed where a Runnable is
 * needed; run() discards the function's return value.
 */
package app.speech;

import kotlin.jvm.functions.Function0;

public final class RunnableAction implements Runnable {
    public final Function0 action;

    public RunnableAction(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
