/*
 * Start, end and cancel hooks; DrawingCacheListener skips its own handling when one returns true.
 */
package app.search;

import android.view.View;

public interface ViewAnimationCallbacks {
    boolean handleCancel(View view);

    boolean handleEnd(View view);

    boolean handleStart(View view);
}
