package app.cardid;

import i0.b.k.AlertDialog;

import n0.Unit;
import n0.q.a.Function0;
import n0.q.b.Lambda;

/**
 * Cancels the dialog, which also fires its cancel listener, unlike dismiss.
 */
public final class CancelDialogAction extends Lambda implements Function0 {
    public final AlertDialog dialog;

    @Override
    public Object invoke() {
        this.dialog.cancel();
        return Unit.INSTANCE;
    }

    public CancelDialogAction(AlertDialog dialog) {
        super(0);
        this.dialog = dialog;
    }
}
