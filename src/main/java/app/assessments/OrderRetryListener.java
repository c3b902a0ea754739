/*
 * Failure listener that reacts to a failed task by writing the order with set to
 * USERS/<SOCIAL_UID>/ORDERS/<orderId>, using OrderRepository.buildOrderData. Its two inner
 * listeners repeat ClearItemsListener and DismissAndToastListener. On success the items are
 * processed, the dialog closed and the callback run. On failure the dialog is closed, the error
 * logged and an alert shown.
 */
package app.assessments;

import app.util.ViewUtils;
import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class OrderRetryListener implements OnFailureListener {
   public final String orderId;
   public final HashMap items;
   public final int deliveryTime;
   public final int total;
   public final AlertDialog dialog;
   public final Function0 callback;
   public final Activity activity;

   public OrderRetryListener(String orderId, HashMap items, int deliveryTime, int total, AlertDialog dialog, Function0 callback, Activity activity) {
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
      CollectionReference ordersCollection = FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("ORDERS");
      // set replaces any document at orderId with a newly built map, so orderDT holds the time of
      // this write.
      Task<Void> task = ordersCollection.document(this.orderId).set(OrderRepository.INSTANCE.buildOrderData(this.orderId, this.items, this.deliveryTime, this.total));
      task.addOnSuccessListener(new OnSuccessListener() {
         @Override
         public void onSuccess(Object result) {
            // Processing happens only after the order is stored, and before the dialog is
            // dismissed and the callback runs, the same order ClearItemsListener uses.
            OrderRepository.processOrders(OrderRepository.INSTANCE, OrderRetryListener.this.items);
            OrderRetryListener.this.dialog.dismiss();
            OrderRetryListener.this.callback.invoke();
         }
      });
      task.addOnFailureListener(new OnFailureListener() {
         @Override
         public final void onFailure(Exception e) {
            // Nothing further is attempted after this failure; the user sees the alert only if an
            // activity was supplied.
            OrderRetryListener.this.dialog.dismiss();
            ViewUtils.logException(e);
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
