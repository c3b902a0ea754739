/*
 * Reacts only to failures whose localized message contains NOT_FOUND. For those it writes a
 * default purchased-item document for the key under the current user; other failures are dropped.
 */
package app.assessments;

import app.util.ViewUtils;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.Pair;

public final class NotFoundRecoveryHandler implements OnFailureListener {
    public final String $key;

    public NotFoundRecoveryHandler(String $key) {
        this.$key = $key;
    }

    @Override
    public final void onFailure(Exception e) {
        // A missing purchase document is created with an empty rating
        if (StringsKt.contains(e.getLocalizedMessage().toString(), "NOT_FOUND", false)) {
            // The match is case-sensitive: a message containing NOT_FOUND matches, but one
            // containing not_found does not. The write's task gets no listeners.
            FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("ITEMS_PURCHASED").document(this.$key).set(MapsKt.mapOf(new Pair[]{new Pair<>("id", this.$key), new Pair<>("rating", 0.0F), new Pair<>("rated", Boolean.FALSE)}));
        }

    }
}
