package app.cardid;

import i0.b.k.AlertDialog;

import n0.Unit;
import n0.q.a.Function0;
import n0.q.b.Lambda;

public final class DialogDismissAction extends Lambda implements Function0 {
    public final AlertDialog dialog;
    public final Function0 onCancel;

    /**
     * The dialog is cancelled before onCancel runs, so the callback sees it already closed.
     */
    @Override
    public Object invoke() {
        this.dialog.cancel();
        this.onCancel.invoke();
        return Unit.INSTANCE;
    }

    public DialogDismissAction(AlertDialog dialog, Function0 onCancel) {
        super(0);
        this.dialog = dialog;
        this.onCancel = onCancel;
    }
}
