/*
 * On any failure, ignores the exception and runs initRating on the repository instance with the
 * stored key; nothing is logged.
 */
package app.assessments;

import com.google.android.gms.tasks.OnFailureListener;

public final class LogFailureWithKeyHandler implements OnFailureListener {
    public final String $key;

    public LogFailureWithKeyHandler(String $key) {
        this.$key = $key;
    }

    @Override
    public final void onFailure(Exception it) {
        PurchasedItemRepository.initRating(PurchasedItemRepository.INSTANCE, this.$key);
    }
}
