/*
 * A no-argument callback for a failed attempt: it cancels the progress dialog, then shows a
 * negative alert asking the user to check the connection and try again.
 */
package app.cardid;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectionErrorAction extends Lambda implements Function0 {
    public final LoginProgressAction this$0;
    public final AlertDialog dialog;

    @Override
    public Object invoke() {
        this.dialog.cancel();
        // The dialog is cancelled first so it is gone before the alert appears; the activity is
        // reached through the DeleteAccountAction held by the enclosing LoginProgressAction.
        DialogHelper.INSTANCE.showTimedNegativeAlert(this.this$0.this$0.activity, "Please check your connection and try again", 2000L);
        return Unit.INSTANCE;
    }

    public ConnectionErrorAction(LoginProgressAction loginProgressAction, AlertDialog dialog) {
        super(0);
        this.this$0 = loginProgressAction;
        this.dialog = dialog;
    }
}
