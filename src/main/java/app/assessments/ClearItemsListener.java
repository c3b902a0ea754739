/*
 * Success listener that ignores the task result and calls OrderRepository.processOrders on the
 * order map, then dismisses the dialog and runs the callback, in that order.
 */
package app.assessments;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class ClearItemsListener<TResult> implements OnSuccessListener {
   public final HashMap orders;
   public final AlertDialog dialog;
   public final Function0 callback;

   public ClearItemsListener(HashMap orders, AlertDialog dialog, Function0 callback) {
      this.orders = orders;
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object result) {
      OrderRepository.processOrders(OrderRepository.INSTANCE, this.orders);
      this.dialog.dismiss();
      this.callback.invoke();
   }
}
