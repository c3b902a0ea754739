/*
 * On task success, closes the dialog and lowers the user's PendingOrders counter by one,
 * offsetting the one that OrderRepository.processOrders adds.
 */
package app.assessments;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DismissAndResetListener<TResult> implements OnSuccessListener {
   public final AlertDialog dialog;

   public DismissAndResetListener(AlertDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onSuccess(Object result) {
      this.dialog.dismiss();
      OrderRepository.INSTANCE.updatePendingCount(-1L);
   }
}
