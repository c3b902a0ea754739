/*
 * Failure listener that logs the exception through ViewUtils, shows a timed error_internet alert
 * for a non-null activity, and then forwards the exception to the callback. It holds no dialog, so
 * unlike DismissAndToastListener it dismisses nothing.
 */
package app.assessments;

import app.util.ViewUtils;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.functions.Function1;

public final class ErrorToastCallbackFailure implements OnFailureListener {
   public final Activity activity;
   public final Function1 callback;

   public ErrorToastCallbackFailure(Activity activity, Function1 callback) {
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public final void onFailure(Exception exception) {
      ViewUtils.logException(exception);
      Activity activity = this.activity;
      if (activity != null) {
         DialogHelper dialogHelper = DialogHelper.INSTANCE;
         String message = MEApplication.getAppContext().getString(R.string.error_internet);
         dialogHelper.showTimedNegativeAlert(activity, message, 2000L);
      }

      // Invoked with or without an activity. IgnoreErrorCallback.INSTANCE fits here when nothing
      // should follow.
      this.callback.invoke(exception);
   }
}
