/*
 * On failure, closes the dialog, passes the exception to logException and shows the internet error
 * alert with the 2000L timing value when an activity exists. No callback is run.
 */
package app.assessments;

import app.util.ViewUtils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.cardid.DialogHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.sellalia.MEApplication;
import com.sellalia.R;

public final class DismissAndErrorHandler implements OnFailureListener {
    public final AlertDialog $dialog;
    public final Activity $activity;

    public DismissAndErrorHandler(AlertDialog $dialog, Activity $receiver) {
        this.$dialog = $dialog;
        this.$activity = $receiver;
    }

    @Override
    public final void onFailure(Exception exception) {
        AlertDialog dialog = this.$dialog;
        // The dialog is required here and closes first, before logException and the alert.
        dialog.dismiss();
        ViewUtils.logException(exception);
        Activity $receiver = this.$activity;
        // A null activity only skips the alert; by then the dialog is already closed and the
        // exception already logged.
        if ($receiver != null) {
            DialogHelper.INSTANCE.showTimedNegativeAlert($receiver, MEApplication.getAppContext().getString(R.string.error_internet), 2000L);
        }

    }
}
