/*
 * Checks the tutorial pager of five pages built from intent extras, on a main looper whose clock
 * the test moves. start pauses the choreographer, opens the activity and idles 20 ms so the first
 * page settles. waitFor then passes time in 100 ms steps, and shownTitle reads the title of the
 * resumed page. One test lets the pages advance on their own to the last page, where the finish
 * button replaces next and closes the screen. The other moves the pager itself and checks that
 * auto-advance stops while next still moves one page.
 */
package com.sellalia.fitness.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sellalia.AppTestRunner;
import com.sellalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


@RunWith(AppTestRunner.class)
public class TutorialActivityTest {

    private ActivityController<TutorialActivity> start() {
        // the pages' fade-ins run on the clock the test advances, not on their own
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class)
                .putExtra("titles", new String[] {"Warm up", "Lift", "Stretch", "Rest", "Repeat"})
                .putExtra("descriptions", new String[] {"d1", "d2", "d3", "d4", "d5"})
                .putExtra("images", new int[] {-1, -1, -1, -1, -1});
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return controller;
    }

    /** Lets ms pass on the main looper's clock, in steps, as a device's time passes. */
    private static void waitFor(long ms) {
        // Time passes in whole 100 ms steps, so ms is rounded up: waitFor(2980) runs 30 steps,
        // which is 3000 ms.
        for (long t = 0; t < ms; t += 100) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The title of the page the pager shows: the one page it keeps resumed. */
    private static String shownTitle(TutorialActivity activity) {
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) return ((TextView) page.requireView().findViewById(R.id.tutorial_title_tv)).getText().toString();
        }
        // Returns null when no page is resumed, such as before the pager has settled.
        return null;
    }

    @Test
    public void pagesAdvanceOnTheirOwnUntilTheLastThenFinishCloses() {
        TutorialActivity activity = start().get();
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals("Warm up", shownTitle(activity));
        // The layout holds one child per title passed in, five here.
        assertEquals(5, ((android.widget.LinearLayout) activity.findViewById(R.id.tutorials_ll)).getChildCount());

        waitFor(2980);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Lift", shownTitle(activity));
        // 15000 ms more, 18000 ms in all, is long enough to reach the remaining pages, and the
        // pager stays on the last one, index 4.
        waitFor(15000);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.intro_btn_finish).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.intro_btn_next).getVisibility());

        activity.findViewById(R.id.intro_btn_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterTheUserSwipesAutoAdvanceStopsAndNextGoesOnePage() {
        TutorialActivity activity = start().get();
        ViewPager pager = activity.findViewById(R.id.container);
        // Here, moving the pager from outside counts as the user's move; 9000 ms later it is still
        // on page 2.
        pager.setCurrentItem(2);
        waitFor(9000);
        assertEquals(2, pager.getCurrentItem());

        activity.findViewById(R.id.intro_btn_next).performClick();
        // Idling runs the page change that the button posts, before the index is read.
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
    }
}
