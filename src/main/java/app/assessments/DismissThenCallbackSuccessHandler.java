/*
 * On success, closes the dialog and then runs the callback. The dialog must be non-null, or
 * dismiss throws before the callback runs.
 */
package app.assessments;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function0;

public final class DismissThenCallbackSuccessHandler<TResult> implements OnSuccessListener<Void> {
    public final AlertDialog $dialog;
    public final Function0 $callback;

    public DismissThenCallbackSuccessHandler(AlertDialog $dialog, Function0 $callback) {
        this.$dialog = $dialog;
        this.$callback = $callback;
    }

    @Override
    public void onSuccess(Void it) {
        this.$dialog.dismiss();
        this.$callback.invoke();
    }
}
