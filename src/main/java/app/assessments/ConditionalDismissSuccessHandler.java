/*
 * On success, closes the dialog from the shared reference when the flag is true, and does nothing
 * else with the Void result.
 */
package app.assessments;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Ref;

public final class ConditionalDismissSuccessHandler<TResult> implements OnSuccessListener<Void> {
    public final boolean $shouldDismiss;
    public final Ref.ObjectRef $dialogRef;

    public ConditionalDismissSuccessHandler(boolean $shouldDismiss, Ref.ObjectRef $dialogRef) {
        this.$shouldDismiss = $shouldDismiss;
        this.$dialogRef = $dialogRef;
    }

    @Override
    public void onSuccess(Void it) {
        if (this.$shouldDismiss) {
            // Reading element at call time picks up a dialog assigned after this handler was
            // created; a null element means there is nothing to close.
            AlertDialog dialog = (AlertDialog) this.$dialogRef.element;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }
}
