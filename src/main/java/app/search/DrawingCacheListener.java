/*
 * Toggles the drawing cache of a view around a ViewPropertyAnimatorCompat animation. It enables
 * the cache on start and disables it on end, unless the ViewAnimationCallbacks returns true for
 * that event to take it over.
 */
package app.search;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import kotlin.jvm.internal.Intrinsics;

public final class DrawingCacheListener implements ViewPropertyAnimatorListener {
    public final ViewAnimationCallbacks callback;

    /**
     * Cancel is not forwarded to the callback and leaves the drawing cache as it is.
     */
    @Override
    public void onAnimationCancel(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The drawing cache is only kept on while the animation runs, unless the callback handles it
        if (!this.callback.handleEnd(view)) {
            view.setDrawingCacheEnabled(false);
        }
    }

    @Override
    public void onAnimationStart(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!this.callback.handleStart(view)) {
            view.setDrawingCacheEnabled(true);
        }
    }

    public DrawingCacheListener(ViewAnimationCallbacks viewAnimationCallbacks) {
        this.callback = viewAnimationCallbacks;
    }
}
