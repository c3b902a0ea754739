/*
 * Function0 attached to the cancel button of the verification dialog. It reads the verifier's
 * stored dialog when invoked, not when built, and dismisses that dialog.
 */
package app.login.phone;

import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissVerifyDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final PhoneVerifier verifier;

    @Override
    public Unit invoke() {
        AlertDialog alertDialog = PhoneVerifier.getDialog$login_release(verifier);
        alertDialog.dismiss();
        return Unit.INSTANCE;
    }

    public DismissVerifyDialogAction(PhoneVerifier verifier) {
        super(0);
        this.verifier = verifier;
    }
}
