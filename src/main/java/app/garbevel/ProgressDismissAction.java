/*
 * Adapts a one-argument call to the callback held by the linked ProgressCancelAction, passing the
 * value on as an Integer.
 */
package app.garbevel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProgressDismissAction extends Lambda implements Function1
{
    public final ProgressCancelAction cancelAction;

    @Override
    public Object invoke(Object p0)
    {
        // A non-Number argument throws ClassCastException, and other Number types are narrowed to
        // int.
        int it = ((Number)p0).intValue();
        cancelAction.callback.invoke(Integer.valueOf(it));
        return Unit.INSTANCE;
    }

    public ProgressDismissAction(ProgressCancelAction cancelAction)
    {
        super(1);
        this.cancelAction = cancelAction;
    }
}
