package app.assessments;

import h.i.b.d.s.OnSuccessListener;
import n0.q.a.Function0;

/**
 * Runs the callback on success and ignores the task's result.
 */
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
