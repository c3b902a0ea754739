/*
 * On a successful document read, closes the dialog and then passes the snapshot to the
 * one-argument callback.
 */
package app.assessments;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.jvm.functions.Function1;

public final class DismissAndAssignSuccessHandler<TResult> implements OnSuccessListener<DocumentSnapshot> {
    public final AlertDialog $dialog;
    public final Function1 $callback;

    public DismissAndAssignSuccessHandler(AlertDialog $dialog, Function1 $callback) {
        this.$dialog = $dialog;
        this.$callback = $callback;
    }

    @Override
    public void onSuccess(DocumentSnapshot doc) {
        AlertDialog dialog = this.$dialog;
        // There is no null check: a null dialog throws here, and the callback then never receives
        // the snapshot.
        dialog.dismiss();
        this.$callback.invoke(doc);
    }
}
