package app.assessments;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import h.i.b.d.s.Task;
import h.i.d.z.CollectionReference;
import n0.Pair;
import n0.n.MapsKt;

public final class PurchasedItemRepository {
   public static final PurchasedItemRepository INSTANCE = new PurchasedItemRepository();

   /**
    * Writes a rating of 0 and rated false for the item. Firestore's update changes only an
    * existing document, so a missing one ends in the failure listener.
    */
   public static final void resetRating(PurchasedItemRepository repository, String itemId) {
      Task<Void> task = repository.itemsCollection().document(itemId).update((Map<String, Object>) (Map) repository.ratingFields(itemId, 0.0F, false));
      task.addOnFailureListener(new ItemRatingFailureListener(itemId));
   }

   public final CollectionReference itemsCollection() {
      CollectionReference itemsCollection = FirebaseFirestore.getInstance().collection("USERS").document(h.i.c.e.a.c.S0("SOCIAL_UID")).collection("ITEMS_PURCHASED");
      return itemsCollection;
   }

   /**
    * The id is stored in the document body as well, next to rating and rated.
    */
   public final HashMap<String, Serializable> ratingFields(String itemId, float rating, boolean rated) {
      return MapsKt.hashMapOf(new Pair[]{new Pair("id", itemId), new Pair("rating", rating), new Pair("rated", rated)});
   }
}
