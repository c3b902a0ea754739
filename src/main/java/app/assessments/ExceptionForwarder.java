package app.assessments;

import app.util.ViewUtils;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

/**
 * Gives the exception to logException first, then forwards the same exception to the callback.
 */
public final class ExceptionForwarder implements OnFailureListener {
    public final Function1 $callback;

    public ExceptionForwarder(Function1 $callback) {
        this.$callback = $callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        ViewUtils.logException(exception);
        this.$callback.invoke(exception);
    }
}
