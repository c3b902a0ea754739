/*
 * On failure, closes the dialog held in a shared Kotlin reference, but only if the flag was true
 * at construction; the exception is ignored.
 */
package app.assessments;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Ref;

public final class ConditionalDismissFailureHandler implements OnFailureListener {
    public final boolean $shouldDismiss;
    public final Ref.ObjectRef $dialogRef;

    public ConditionalDismissFailureHandler(boolean $shouldDismiss, Ref.ObjectRef $dialogRef) {
        this.$shouldDismiss = $shouldDismiss;
        this.$dialogRef = $dialogRef;
    }

    @Override
    public final void onFailure(Exception it) {
        if (this.$shouldDismiss) {
            // The reference is read now, not at construction, so a dialog stored after this
            // listener was registered is still found.
            AlertDialog dialog = (AlertDialog) this.$dialogRef.element;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }
}
