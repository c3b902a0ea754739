/*
 * Kotlin no-argument function object that dismisses a stored AlertDialog when invoked and skips
 * the call if the dialog is null. It returns Unit, so it fits wherever a Function0<Unit> is
 * expected.
 */
package app.login.phone;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAlertAction extends Lambda<Unit> implements Function0<Unit> {
    public final AlertDialog dialog;

    @Override
    public Unit invoke() {
        AppCompatDialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }

        return Unit.INSTANCE;
    }

    public DismissAlertAction(AlertDialog dialog) {
        // Arity 0 for the Kotlin Lambda base.
        super(0);
        this.dialog = dialog;
    }
}
