package app.assessments;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the exception to the callback without calling logException first.
 */
public final class ErrorForwarder implements OnFailureListener {
    public final Function1 $callback;

    public ErrorForwarder(Function1 $callback) {
        this.$callback = $callback;
    }

    @Override
    public final void onFailure(Exception e) {
        this.$callback.invoke(e);
    }
}
