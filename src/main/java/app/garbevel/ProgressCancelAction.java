/*
 * Cancels the given dialog, then asks the host fragment to show its workout type dialog, handing
 * it a ProgressDismissAction that reads callback from this object.
 */
package app.garbevel;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProgressCancelAction extends Lambda implements Function0
{
    public final GarbeVelFragment host;
    public final AlertDialog dialog;
    /**
     * Receives the integer passed back through ProgressDismissAction.
     */
    public final Function1 callback;

    @Override
    public Object invoke()
    {
        dialog.cancel();
        GarbeVelFragment.showWorkoutTypeDialog(host, new ProgressDismissAction(this));
        return Unit.INSTANCE;
    }

    public ProgressCancelAction(GarbeVelFragment host, AlertDialog dialog, Function1 callback)
    {
        super(0);
        this.host = host;
        this.dialog = dialog;
        this.callback = callback;
    }
}
