/*
 * Failure listener that passes the exception to x0, shows the error_internet alert when an
 * activity exists, and then hands the exception to the callback so the caller can react. Its
 * interfaces come from the h.i.b.d.s and n0.q.a packages.
 */
package app.assessments;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.sellalia.MEApplication;
import com.sellalia.R;
import h.i.b.d.s.OnFailureListener;
import n0.q.a.Function1;

public final class ErrorToastCallback implements OnFailureListener {
   public final Activity activity;
   public final Function1 callback;

   public ErrorToastCallback(Activity activity, Function1 callback) {
      this.activity = activity;
      this.callback = callback;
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

      // Runs whether or not an activity was given, after any alert has been shown.
      this.callback.invoke(exception);
   }
}
