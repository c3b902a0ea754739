package app.assessments;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.MEApplication;
import com.sellalia.R;
import h.i.b.d.s.OnFailureListener;
import h.i.b.d.s.OnSuccessListener;
import h.i.b.d.s.Task;
import h.i.d.z.CollectionReference;
import n0.q.a.Function0;

import java.util.HashMap;

/**
 * When the first order write fails, writes the same order once more with set. That creates or
 * replaces the document under the same order id.
 */
public final class OrderRetryListener implements OnFailureListener {
   public final String orderId;
   public final HashMap items;
   public final int deliveryTime;
   public final int total;
   public final i0.b.k.g dialog;
   public final Function0 callback;
   public final Activity activity;

   public OrderRetryListener(String orderId, HashMap items, int deliveryTime, int total, i0.b.k.g dialog, Function0 callback, Activity activity) {
      this.orderId = orderId;
      this.items = items;
      this.deliveryTime = deliveryTime;
      this.total = total;
      this.dialog = dialog;
      this.callback = callback;
      this.activity = activity;
   }

   @Override
   public final void onFailure(Exception it) {
      CollectionReference ordersCollection = FirebaseFirestore.getInstance().collection("USERS").document(h.i.c.e.a.c.S0("SOCIAL_UID")).collection("ORDERS");
      // The data is rebuilt here, so orderDT records the time of the retry.
      Task<Void> task = ordersCollection.document(this.orderId).set(OrderRepository.INSTANCE.buildOrderData(this.orderId, this.items, this.deliveryTime, this.total));
      // Same order as ClearItemsListener: record the items, dismiss, then run the callback.
      task.addOnSuccessListener(new OnSuccessListener() {
         @Override
         public void onSuccess(Object result) {
            OrderRepository.processOrders(OrderRepository.INSTANCE, OrderRetryListener.this.items);
            OrderRetryListener.this.dialog.dismiss();
            OrderRetryListener.this.callback.invoke();
         }
      });
      // There is no further retry. The dialog closes, and the error alert shows only when an
      // activity is present.
      task.addOnFailureListener(new OnFailureListener() {
         @Override
         public final void onFailure(Exception e) {
            OrderRetryListener.this.dialog.dismiss();
            h.i.c.e.a.c.x0(e, null, null, 6);
            Activity activity = OrderRetryListener.this.activity;
            if (activity != null) {
               DialogHelper dialogHelper = DialogHelper.INSTANCE;
               String message = MEApplication.getAppContext().getString(R.string.error_internet);
               dialogHelper.showTimedNegativeAlert(activity, message, 2000L);
            }
         }
      });
   }
}
