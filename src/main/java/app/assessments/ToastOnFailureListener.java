/*
 * Failure listener built on the h.i.b.d.s interface. It passes the exception to x0, then shows the
 * error_internet alert through DialogHelper with duration 2000 when the activity is non-null.
 * Unlike ErrorToastCallback, it has no callback to run afterwards.
 */
package app.assessments;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.sellalia.MEApplication;
import com.sellalia.R;
import h.i.b.d.s.OnFailureListener;

public final class ToastOnFailureListener implements OnFailureListener {
   public final Activity activity;

   public ToastOnFailureListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure(Exception exception) {
      h.i.c.e.a.c.x0(exception, null, null, 6);
      Activity activity = this.activity;
      if (activity != null) {
         DialogHelper dialogHelper = DialogHelper.INSTANCE;
         String message = MEApplication.getAppContext().getString(R.string.error_internet);
         dialogHelper.showTimedNegativeAlert(activity, message, 2000L);
      }

   }
}
