/*
 * Adapts a Firestore EventListener to two Kotlin callbacks, one for errors and one for snapshots.
 */
package app.assessments;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import kotlin.jvm.functions.Function1;

public final class SnapshotListener<T> implements EventListener<T> {
   public final Function1 onError;
   public final Function1 onSnapshot;

   public SnapshotListener(Function1 onError, Function1 onSnapshot) {
      this.onError = onError;
      this.onSnapshot = onSnapshot;
   }

   @Override
   public void onEvent(T snapshot, FirebaseFirestoreException error) {
      // The two checks are independent. An event carrying both an error and a snapshot reaches
      // both callbacks, and one with both null reaches neither.
      if (error != null) {
         this.onError.invoke(error);
      }

      if (snapshot != null) {
         this.onSnapshot.invoke(snapshot);
      }

   }
}
