package com.sellalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.sellalia.fitness.activity.FitnessActivity;
import com.sellalia.gym_user_ui.main.activity.MainActivity;
import com.sellalia.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.gym.crowd.MainPageFragment;
import app.util.ViewUtils;

/** The program from the manifest's launcher, as the README's start command runs it. */
@RunWith(AppTestRunner.class)
public class LauncherTest {

    @Test
    public void memberWithACardReachesTheHomeTab() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("SOCIAL_UID", "u1").putString("CARD_ID", "1042").commit();
        Activity screen = StartApp.start();
        assertTrue(screen instanceof MainActivity);
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.am_fl) instanceof MainPageFragment);
        List<String> shown = StartApp.visibleTexts(screen);
        assertTrue(shown.toString(), shown.contains("[tab, selected] Home"));
    }

    @Test
    public void aNewUserSignsInFirstThenComesBackThroughTheLauncher() {
        Activity login = StartApp.start();
        assertEquals(LoginActivity.class, login.getClass());

        login.findViewById(R.id.phone_sign_in_mb).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextCode)).setText("+96170123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSignIn).performClick();
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.phne_verification_text);
        Waits.until(() -> status.getText().toString().startsWith("OTP has been sent"));
        EditText code = ShadowDialog.getLatestDialog().findViewById(R.id.editTextCode);
        code.setText(PhoneAuthProvider.getSentCode("+96170123456"));
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Waits.until(login::isFinishing);

        Activity screen = StartApp.follow(login);
        assertEquals(FitnessActivity.class, screen.getClass());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), ViewUtils.getPreference("SOCIAL_UID"));
    }
}
