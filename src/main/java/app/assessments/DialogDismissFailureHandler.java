package app.assessments;

import androidx.appcompat.app.AlertDialog;
import app.util.ViewUtils;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function0;

/**
 * Dismisses the dialog first, if there is one, so the callback runs after it closes; the exception
 * reaches logException but not the callback.
 */
public final class DialogDismissFailureHandler implements OnFailureListener {
    public final AlertDialog $dialog;
    public final Function0 $callback;

    public DialogDismissFailureHandler(AlertDialog $dialog, Function0 $callback) {
        this.$dialog = $dialog;
        this.$callback = $callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        AlertDialog dialog = $dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        ViewUtils.logException(exception);
        this.$callback.invoke();
    }
}
