package app.assessments;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * After a document read, makes sure a rating entry exists for the key.
 */
public final class EnsureKeyPresentHandler<TResult> implements OnSuccessListener<DocumentSnapshot> {
    public final String $key;

    public EnsureKeyPresentHandler(String $key) {
        this.$key = $key;
    }

    @Override
    public void onSuccess(DocumentSnapshot doc) {
        // A null snapshot skips everything, so no entry is created.
        if (doc != null) {
            // Creates the rating entry only when the item has no purchased-item document yet
            if (!doc.exists()) {
                PurchasedItemRepository.initRating(PurchasedItemRepository.INSTANCE, this.$key);
            }
        }

    }
}
