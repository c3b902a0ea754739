package app.search;

import android.view.View;

import i0.i.q.u;

/**
 * Turns the view's drawing cache on in c and off in b, unless the callback returns true. a does
 * nothing.
 */
public final class DrawingCacheListener implements u {
    public final ViewAnimationCallbacks callback;

    @Override
    public void a(View view) {
    }

    @Override
    public void b(View view) {
        n0.q.b.g.e(view, "view");
        // The drawing cache is only kept on while the animation runs, unless the callback handles it
        if (!this.callback.handleEnd(view)) {
            view.setDrawingCacheEnabled(false);
        }
    }

    @Override
    public void c(View view) {
        n0.q.b.g.e(view, "view");
        // Returning true from handleStart skips turning the cache on.
        if (!this.callback.handleStart(view)) {
            view.setDrawingCacheEnabled(true);
        }
    }

    public DrawingCacheListener(ViewAnimationCallbacks viewAnimationCallbacks) {
        this.callback = viewAnimationCallbacks;
    }
}
