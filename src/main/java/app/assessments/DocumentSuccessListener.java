/*
 * Success listener that hands the task's result object, unchanged and uncast, to a one-argument
 * callback, which decides how to read it.
 */
package app.assessments;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;

public final class DocumentSuccessListener<TResult> implements OnSuccessListener {
   public final Function1 callback;

   public DocumentSuccessListener(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object snapshot) {
      this.callback.invoke(snapshot);
   }
}
