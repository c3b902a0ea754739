/*
 * On success, closes the dialog if one was given and then runs the callback. A null dialog only
 * skips the dismiss, not the callback.
 */
package app.assessments;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function0;

public final class DialogDismissSuccessHandler<TResult> implements OnSuccessListener<Void> {
    public final AlertDialog $dialog;
    public final Function0 $callback;

    public DialogDismissSuccessHandler(AlertDialog $dialog, Function0 $callback) {
        this.$dialog = $dialog;
        this.$callback = $callback;
    }

    @Override
    public void onSuccess(Void it) {
        AlertDialog dialog = $dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        this.$callback.invoke();
    }
}
