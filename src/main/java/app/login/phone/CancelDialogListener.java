/*
 * Cancels a stored AlertDialog whenever the dialog it listens to is cancelled. The DialogInterface
 * passed to onCancel is ignored in favour of the stored dialog.
 */
package app.login.phone;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final AlertDialog dialog;

    public CancelDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.dialog.cancel();
    }
}
