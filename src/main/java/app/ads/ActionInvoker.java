/*
 * Adapts a Kotlin no-argument function: invoking the wrapper runs the wrapped action, drops its
 * result and returns Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionInvoker extends Lambda implements Function0 {
    public final Function0 action;

    @Override
    public Object invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }

    public ActionInvoker(Function0 action) {
        super(0);
        this.action = action;
    }
}
