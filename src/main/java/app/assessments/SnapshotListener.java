package app.assessments;

import h.i.d.z.EventListener;
import h.i.d.z.FirebaseFirestoreException;
import n0.q.a.Function1;

public final class SnapshotListener<T> implements EventListener {
   public final Function1 onError;
   public final Function1 onSnapshot;

   public SnapshotListener(Function1 onError, Function1 onSnapshot) {
      this.onError = onError;
      this.onSnapshot = onSnapshot;
   }

   @Override
   public void onEvent(Object snapshot, FirebaseFirestoreException error) {
      if (error != null) {
         this.onError.invoke(error);
      }

      if (snapshot != null) {
         this.onSnapshot.invoke(snapshot);
      }

   }
}
