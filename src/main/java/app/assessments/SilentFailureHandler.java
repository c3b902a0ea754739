package app.assessments;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Swallows the failure with no logException call, alert or callback.
 */
public final class SilentFailureHandler implements OnFailureListener {
    public static final SilentFailureHandler INSTANCE = new SilentFailureHandler();

    @Override
    public final void onFailure(Exception it) {
    }
}
