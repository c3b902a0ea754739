/*
 * A success listener that runs the stored no-argument callback once per success and ignores the
 * Void result it receives.
 */
package app.assessments;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function0;

public final class SuccessCallbackHandler<TResult> implements OnSuccessListener<Void> {
    public final Function0 $callback;

    public SuccessCallbackHandler(Function0 $callback) {
        this.$callback = $callback;
    }

    @Override
    public void onSuccess(Void it) {
        this.$callback.invoke();
    }
}
