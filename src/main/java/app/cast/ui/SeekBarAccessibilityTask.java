/*
 * Wraps a CastSeekBar in a Runnable that, when run, makes that bar send a view-selected
 * accessibility event, so the announcement can be queued.
 */
package app.cast.ui;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class SeekBarAccessibilityTask implements Runnable {

    public final CastSeekBar seekBar;

    public SeekBarAccessibilityTask(CastSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        // 4 = AccessibilityEvent.TYPE_VIEW_SELECTED
        seekBar.sendAccessibilityEvent(4);
    }
}
