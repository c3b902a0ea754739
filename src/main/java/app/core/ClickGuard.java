package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickGuard
{
    public boolean clicked;
    /**
     * This starts the clock at construction, so clicked is what lets the first call through.
     */
    public long lastClickTime = System.currentTimeMillis();

    // Runs the code on the first call, then only when more than 800 ms passed since the last run
    public final void runThrottled(Function0<Unit> code)
    {
        long now = System.currentTimeMillis();
        // The gap must be strictly over 800 ms: after a run at 1000, a call at 1800 is skipped and
        // one at 1801 runs.
        if (now - lastClickTime > 800 || !clicked)
        {
            clicked = true;
            lastClickTime = now;
            code.invoke();
        }
    }
}
