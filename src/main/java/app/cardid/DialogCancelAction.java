/*
 * A no-argument callback that cancels the dialog captured at construction and returns Unit, for
 * any action that only needs to close it.
 */
package app.cardid;

import i0.b.k.AlertDialog;

import n0.Unit;
import n0.q.a.Function0;
import n0.q.b.Lambda;

public final class DialogCancelAction extends Lambda implements Function0 {
    public final AlertDialog dialog;

    @Override
    public Object invoke() {
        this.dialog.cancel();
        return Unit.INSTANCE;
    }

    public DialogCancelAction(AlertDialog dialog) {
        super(0);
        this.dialog = dialog;
    }
}
