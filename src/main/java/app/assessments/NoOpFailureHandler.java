/*
 * A shared, stateless failure listener that ignores every exception and does nothing.
 */
package app.assessments;

import com.google.android.gms.tasks.OnFailureListener;

public final class NoOpFailureHandler implements OnFailureListener {
    public static final NoOpFailureHandler INSTANCE = new NoOpFailureHandler();

    @Override
    public final void onFailure(Exception it) {
    }
}
