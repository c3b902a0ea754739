package app.assessments;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.sellalia.MEApplication;
import com.sellalia.R;
import h.i.b.d.s.OnFailureListener;

/**
 * On failure, dismisses the dialog first and then shows the internet error alert, but only while
 * an activity is given.
 */
public final class ErrorDismissListener implements OnFailureListener {
   public final i0.b.k.g dialog;
   public final Activity activity;

   public ErrorDismissListener(i0.b.k.g dialog, Activity activity) {
      this.dialog = dialog;
      this.activity = activity;
   }

   @Override
   public final void onFailure(Exception exception) {
      this.dialog.dismiss();
      h.i.c.e.a.c.x0(exception, null, null, 6);
      Activity activity = this.activity;
      // A null activity skips only the alert; the dialog has already been dismissed.
      if (activity != null) {
         DialogHelper dialogHelper = DialogHelper.INSTANCE;
         String message = MEApplication.getAppContext().getString(R.string.error_internet);
         dialogHelper.showTimedNegativeAlert(activity, message, 2000L);
      }

   }
}
