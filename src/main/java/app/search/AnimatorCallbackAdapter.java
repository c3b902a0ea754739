/*
 * Adapts Animator lifecycle events to a ViewAnimationCallbacks for one fixed view: start, cancel
 * and end are forwarded with that view, repeat is ignored, and the boolean results of the
 * callbacks are discarded.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final ViewAnimationCallbacks callback;
    public final View view;

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.callback.handleStart(this.view);
    }

    public AnimatorCallbackAdapter(ViewAnimationCallbacks viewAnimationCallbacks, View view) {
        this.callback = viewAnimationCallbacks;
        this.view = view;
    }

    /**
     * Animator.cancel reports onAnimationCancel and then onAnimationEnd, so a cancelled run
     * reaches both handleCancel and handleEnd.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        this.callback.handleCancel(this.view);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.callback.handleEnd(this.view);
    }
}
