package app.assessments;

import h.i.b.d.s.OnSuccessListener;

public final class DismissAndResetListener<TResult> implements OnSuccessListener {
   public final i0.b.k.g dialog;

   public DismissAndResetListener(i0.b.k.g dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onSuccess(Object result) {
      this.dialog.dismiss();
      // Takes back the one that processOrders added. The increment is applied atomically by
      // Firestore.
      OrderRepository.INSTANCE.updatePendingCount(-1L);
   }
}
