package app.login.phone;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final i0.b.k.g dialog;

    public CancelDialogListener(i0.b.k.g dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Forwards a cancel of the attached dialog onto the dialog held here.
        this.dialog.cancel();
    }
}
