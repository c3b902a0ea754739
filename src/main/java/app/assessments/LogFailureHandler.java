/*
 * A stateless failure listener that only passes the exception to logException; the shared INSTANCE
 * can be reused for any task.
 */
package app.assessments;

import com.google.android.gms.tasks.OnFailureListener;

import app.util.ViewUtils;

public final class LogFailureHandler implements OnFailureListener {
    public static final LogFailureHandler INSTANCE = new LogFailureHandler();

    @Override
    public final void onFailure(Exception exception) {
        ViewUtils.logException(exception);
    }
}
