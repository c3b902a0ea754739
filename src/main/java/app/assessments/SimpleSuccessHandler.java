/*
 * Turns a no-argument callback into a Void success listener: each success runs the callback once
 * and discards the Void result.
 */
package app.assessments;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function0;

public final class SimpleSuccessHandler<TResult> implements OnSuccessListener<Void> {
    public final Function0 $callback;

    public SimpleSuccessHandler(Function0 $callback) {
        this.$callback = $callback;
    }

    @Override
    public void onSuccess(Void it) {
        this.$callback.invoke();
    }
}
