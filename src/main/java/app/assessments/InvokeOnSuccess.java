/*
 * Success listener for Play services tasks that drops the result and runs a no-argument callback
 * once the task succeeds, for example EmptyCallback.INSTANCE.
 */
package app.assessments;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function0;

public final class InvokeOnSuccess<TResult> implements OnSuccessListener {
   public final Function0 callback;

   public InvokeOnSuccess(Function0 callback) {
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object result) {
      this.callback.invoke();
   }
}
