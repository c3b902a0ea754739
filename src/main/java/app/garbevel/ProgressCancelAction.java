package app.garbevel;

import i0.b.k.AlertDialog;

import n0.Unit;
import n0.q.a.Function0;
import n0.q.a.Function1;
import n0.q.b.Lambda;

public final class ProgressCancelAction extends Lambda implements Function0
{
    public final GarbeVelFragment host;
    public final AlertDialog dialog;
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
