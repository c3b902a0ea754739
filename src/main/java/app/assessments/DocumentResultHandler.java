/*
 * Passes each successful DocumentSnapshot straight to the callback with no check, so a snapshot of
 * a missing document is forwarded as well.
 */
package app.assessments;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.jvm.functions.Function1;

public final class DocumentResultHandler<TResult> implements OnSuccessListener<DocumentSnapshot> {
    public final Function1 $callback;

    public DocumentResultHandler(Function1 $callback) {
        this.$callback = $callback;
    }

    @Override
    public void onSuccess(DocumentSnapshot doc) {
        this.$callback.invoke(doc);
    }
}
