package app.assessments;

import com.google.android.gms.tasks.OnFailureListener;

import app.util.ViewUtils;
import kotlin.jvm.functions.Function0;

/**
 * Hands the exception to logException, then runs the callback, which never sees the exception.
 */
public final class ExceptionCallbackHandler implements OnFailureListener {
    public final Function0 $callback;

    public ExceptionCallbackHandler(Function0 $callback) {
        this.$callback = $callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        ViewUtils.logException(exception);
        this.$callback.invoke();
    }
}
