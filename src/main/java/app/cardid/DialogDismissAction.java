/*
 * A no-argument callback that cancels its dialog and then runs a follow-up callback.
 */
package app.cardid;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogDismissAction extends Lambda implements Function0 {
    public final AlertDialog dialog;
    public final Function0 onCancel;

    @Override
    public Object invoke() {
        // The dialog is cancelled before onCancel runs, so the follow-up always sees it already
        // closed, even if the follow-up then throws.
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
