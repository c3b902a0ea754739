/*
 * Adapts a no-argument callback to Runnable so it can be posted to an Android Handler. run invokes
 * the callback and drops its result.
 */
package app.workout2;

import kotlin.jvm.functions.Function0;

public final class RunnableCallback implements Runnable {
    public final Function0 action;

    @Override
    public final void run() {
        this.action.invoke();
    }

    public RunnableCallback(Function0 aVar) {
        this.action = aVar;
    }
}
