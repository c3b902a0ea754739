/*
 * Failure listener matching DismissAndToastListener step for step: it dismisses the dialog, logs
 * the exception through ViewUtils, then shows the timed error_internet alert only if an activity
 * is present.
 */
package app.assessments;

import app.util.ViewUtils;
import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorDismissListener implements OnFailureListener {
   public final AlertDialog dialog;
   public final Activity activity;

   public ErrorDismissListener(AlertDialog dialog, Activity activity) {
      this.dialog = dialog;
      this.activity = activity;
   }

   @Override
   public final void onFailure(Exception exception) {
      this.dialog.dismiss();
      ViewUtils.logException(exception);
      Activity activity = this.activity;
      // With no activity, the dialog is still closed and the failure still logged; only the alert
      // is skipped.
      if (activity != null) {
         DialogHelper dialogHelper = DialogHelper.INSTANCE;
         String message = MEApplication.getAppContext().getString(R.string.error_internet);
         dialogHelper.showTimedNegativeAlert(activity, message, 2000L);
      }

   }
}
