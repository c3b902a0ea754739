package app.assessments;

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
        if (n0.v.h_2.b(e.getLocalizedMessage().toString(), "NOT_FOUND", false, 2)) {
            FirebaseFirestore.getInstance().collection("USERS").document(h.i.c.e.a.c.S0("SOCIAL_UID")).collection("ITEMS_PURCHASED").document(this.$key).set(n0.n.f.c(new Pair[]{new Pair<>("id", this.$key), new Pair<>("rating", 0.0F), new Pair<>("rated", Boolean.FALSE)}));
        }

    }
}
