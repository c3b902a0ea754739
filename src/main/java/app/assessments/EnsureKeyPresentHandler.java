package app.assessments;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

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
            Map rating = (HashMap) doc.getData();
            // Creates the rating entry when the document has no data or lacks the key
            if (rating == null || !rating.containsKey(this.$key)) {
                PurchasedItemRepository.initRating(PurchasedItemRepository.INSTANCE, this.$key);
            }
        }

    }
}
