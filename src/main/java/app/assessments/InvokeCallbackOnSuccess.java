/*
 * Success listener that ignores the task result and runs a no-argument callback. It is built on
 * the h.i.b.d.s and n0.q.a interfaces.
 */
package app.assessments;

import h.i.b.d.s.OnSuccessListener;
import n0.q.a.Function0;

public final class InvokeCallbackOnSuccess<TResult> implements OnSuccessListener {
   public final Function0 callback;

   public InvokeCallbackOnSuccess(Function0 callback) {
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object result) {
      this.callback.invoke();
   }
}
