/*
 * Keeps rating state for purchased items under USERS/<SOCIAL_UID>/ITEMS_PURCHASED. initRating sets
 * an item's id, rating 0.0 and rated false with update, and hands any failure to
 * NotFoundRecoveryHandler for that item.
 */
package app.assessments;

import app.util.ViewUtils;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PurchasedItemRepository {
   public static final PurchasedItemRepository INSTANCE = new PurchasedItemRepository();

   public static final void initRating(PurchasedItemRepository repository, String itemId) {
      // The double cast is needed because HashMap<String, Serializable> is not a Map<String,
      // Object> in Java generics. Firestore's update fails if the item document does not exist.
      Task<Void> task = repository.itemsCollection().document(itemId).update((Map<String, Object>) (Map) repository.ratingFields(itemId, 0.0F, false));
      task.addOnFailureListener(new NotFoundRecoveryHandler(itemId));
   }

   public final CollectionReference itemsCollection() {
      CollectionReference itemsCollection = FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("ITEMS_PURCHASED");
      return itemsCollection;
   }

   /**
    * Only builds the three-field map; no Firestore call happens here.
    */
   public final HashMap<String, Serializable> ratingFields(String itemId, float rating, boolean rated) {
      return MapsKt.hashMapOf(new Pair[]{new Pair("id", itemId), new Pair("rating", rating), new Pair("rated", rated)});
   }
}
