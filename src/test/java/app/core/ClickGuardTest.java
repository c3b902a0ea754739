/*
 * Checks ClickGuard's throttle by moving its lastClickTime back instead of waiting: a click 700 ms
 * after the last one is dropped, and one 900 ms after runs.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import kotlin.Unit;

public class ClickGuardTest {
    private int runs;

    private void click(ClickGuard guard) {
        guard.runThrottled(() -> {
            runs++;
            return Unit.INSTANCE;
        });
    }

    @Test
    public void firstClickRunsThenRepeatsWithin800msAreDropped() {
        ClickGuard guard = new ClickGuard();
        click(guard);
        // The immediate second click falls inside the window and is dropped.
        click(guard);
        assertEquals(1, runs);
        guard.lastClickTime = System.currentTimeMillis() - 700;
        click(guard);
        assertEquals(1, runs);
        guard.lastClickTime = System.currentTimeMillis() - 900;
        click(guard);
        assertEquals(2, runs);
    }
}
