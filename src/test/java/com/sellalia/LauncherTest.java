package com.sellalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.sellalia.fitness.activity.FitnessActivity;
import com.sellalia.gym_user_ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.gym.crowd.MainPageFragment;

/** The program from the manifest's launcher, as the README's start command runs it. */
@RunWith(AppTestRunner.class)
public class LauncherTest {

    @Test
    public void memberWithACardReachesTheHomeTab() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("CARD_ID", "1042").commit();
        Activity screen = StartApp.start();
        assertTrue(screen instanceof MainActivity);
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.am_fl) instanceof MainPageFragment);
        List<String> shown = StartApp.visibleTexts(screen);
        assertTrue(shown.toString(), shown.contains("[tab, selected] Home"));
    }

    @Test
    public void withoutACardTheFitnessScreensOpen() {
        Activity screen = StartApp.start();
        assertEquals(FitnessActivity.class, screen.getClass());
    }
}
