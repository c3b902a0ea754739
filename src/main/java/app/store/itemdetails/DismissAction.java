/*
 * No-argument action bound to one AlertDialog at construction. Invoking it dismisses that dialog;
 * unlike cancel(), dismiss() does not fire the dialog's cancel listener.
 */
package app.store.itemdetails;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda<Unit> implements Function0<Unit> {
    public final AlertDialog dialog;

    public DismissAction(AlertDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
