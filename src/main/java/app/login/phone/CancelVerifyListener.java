/*
 * PhoneVerifier.showVerificationDialog attaches this cancel listener to its code dialog. On cancel
 * it fetches the verifier's current dialog through getDialog$login_release, which throws if none
 * is stored, and cancels that dialog.
 */
package app.login.phone;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

public final class CancelVerifyListener implements DialogInterface.OnCancelListener {
    public final PhoneVerifier verifier;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AlertDialog alertDialog = PhoneVerifier.getDialog$login_release(this.verifier);
        alertDialog.cancel();
    }

    public CancelVerifyListener(PhoneVerifier verifier) {
        this.verifier = verifier;
    }
}
