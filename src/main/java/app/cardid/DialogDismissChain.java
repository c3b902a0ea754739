/*
 * Runs a callback and then cancels a dialog, the reverse of DialogDismissAction's order.
 */
package app.cardid;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogDismissChain extends Lambda implements Function0 {
    public final Function0 onDismiss;
    public final AlertDialog dialog;

    @Override
    public Object invoke() {
        // The callback runs first, so if it throws, the dialog is left open.
        this.onDismiss.invoke();
        Dialog dialog = this.dialog;
        // A null dialog is allowed; then only the callback runs.
        if (dialog != null) {
            dialog.cancel();
        }
        return Unit.INSTANCE;
    }

    public DialogDismissChain(Function0 onDismiss, AlertDialog dialog) {
        super(0);
        this.onDismiss = onDismiss;
        this.dialog = dialog;
    }
}
