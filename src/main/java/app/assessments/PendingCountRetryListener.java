package app.assessments;

import com.google.firebase.firestore.FirebaseFirestore;
import h.i.b.d.s.OnFailureListener;
import h.i.d.z.DocumentReference;
import h.i.d.z.FieldValue;
import n0.Pair;
import n0.n.MapsKt;

// Writes the pending count with set when the update of the user document fails
public final class PendingCountRetryListener implements OnFailureListener {
   public final long pendingCount;

   public PendingCountRetryListener(long pendingCount) {
      this.pendingCount = pendingCount;
   }

   @Override
   public final void onFailure(Exception it) {
      DocumentReference userDocument = FirebaseFirestore.getInstance().collection("USERS").document(h.i.c.e.a.c.S0("SOCIAL_UID"));
      // Without merge, set overwrites the document with only this field. An increment on an absent
      // field stores the value itself, so -1 stores -1.
      userDocument.set(MapsKt.hashMapOf(new Pair[]{new Pair("PendingOrders", FieldValue.increment(this.pendingCount))}));
   }
}
