/*
 * Forwards a successful QuerySnapshot to the callback but skips the callback when the result is
 * null. An empty but non-null result is still forwarded.
 */
package app.assessments;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import kotlin.jvm.functions.Function1;

public final class NullCheckedSuccessHandler<TResult> implements OnSuccessListener<QuerySnapshot> {
    public final Function1 $callback;

    public NullCheckedSuccessHandler(Function1 $callback) {
        this.$callback = $callback;
    }

    @Override
    public void onSuccess(QuerySnapshot document) {
        if (document != null) {
            this.$callback.invoke(document);
        }

    }
}
