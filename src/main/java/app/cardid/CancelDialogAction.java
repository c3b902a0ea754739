/*
 * A no-argument callback that cancels the dialog it was built with and returns Unit, so it can be
 * handed on as an action that only closes that dialog.
 */
package app.cardid;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
