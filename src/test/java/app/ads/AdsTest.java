/*
 * Launches the member's main screen twice in one app under Robolectric, first with a premium date
 * a day ahead and then without one, and checks whether the app's adHelper holds an interstitial.
 */
package app.ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sellalia.AppTestRunner;
import com.sellalia.MEApplication;
import com.sellalia.gym_user_ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.time.Duration;

/** The interstitial 2 s after the member's main screen starts: asked for unless premium; no ad network answers here (no fill). */
@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void theStartInterstitialIsAskedForOnlyWithoutPremium() {
        MEApplication app = (MEApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A signed-in member with a card. Adding 86_400_000 ms puts the premium date one day
        // ahead, written in yyyy-MM-dd HH:mm:ss form.
        prefs.edit().putString("CARD_ID", "1042").putString("SOCIAL_UID", "u1").putBoolean("BATTERY_OPT_NEVER_ASK", true)
                .putString("18289premium", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                        .format(new Date(System.currentTimeMillis() + 86_400_000L))).commit();
        // The remote flag is on, so only the premium date decides.
        FirebaseRemoteConfig.getInstance().setValue("showInterstitialAd", "true");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Three seconds of looper time pass the two-second delay, so the request has had its
        // chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("premium: no ad", app.adHelper.interstitial);

        // The second launch runs on the same application object, so adHelper now reflects a start
        // without premium.
        prefs.edit().remove("18289premium").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(app.adHelper.interstitial);
    }
}
