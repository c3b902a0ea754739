/*
 * Failure listener attached by OrderRepository.updatePendingCount. It keeps the delta it was built
 * with, so a failed -1 is written again as -1 and a failed 1 as 1.
 */
package app.assessments;

import app.util.ViewUtils;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import kotlin.Pair;
import kotlin.collections.MapsKt;

// Writes the pending count with set when the update of the user document fails
public final class PendingCountRetryListener implements OnFailureListener {
   public final long pendingCount;

   public PendingCountRetryListener(long pendingCount) {
      this.pendingCount = pendingCount;
   }

   @Override
   public final void onFailure(Exception it) {
      DocumentReference userDocument = FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID"));
      // Firestore's set succeeds on a missing document, and an increment on an absent field stores
      // the delta itself; for example, 1 gives PendingOrders = 1. Without merge options, the
      // written document holds only PendingOrders.
      userDocument.set(MapsKt.hashMapOf(new Pair[]{new Pair("PendingOrders", FieldValue.increment(this.pendingCount))}));
   }
}
