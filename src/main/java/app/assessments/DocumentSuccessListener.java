package app.assessments;

import h.i.b.d.s.OnSuccessListener;
import n0.q.a.Function1;

/**
 * Passes the task's result unchanged to the callback, whereas InvokeOnSuccess drops it.
 */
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
