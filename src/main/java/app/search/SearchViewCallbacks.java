/*
 * Animation callbacks for MaterialSearchView that report the end of an animation to the close
 * listener, if one is set, and leave start and cancel unhandled.
 */
package app.search;

import android.view.View;

import com.sellalia.fitness.search.MaterialSearchView;

public final class SearchViewCallbacks implements ViewAnimationCallbacks {
    public final MaterialSearchView searchView;

    @Override
    public boolean handleCancel(View view) {
        return false;
    }

    @Override
    public boolean handleStart(View view) {
        return false;
    }

    public SearchViewCallbacks(MaterialSearchView materialSearchView) {
        this.searchView = materialSearchView;
    }

    @Override
    public boolean handleEnd(View view) {
        MaterialSearchView.OnCloseListener onCloseListener = this.searchView.closeListener;
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        // Returning false keeps the caller's default end handling, such as DrawingCacheListener
        // turning the drawing cache off.
        return false;
    }
}
