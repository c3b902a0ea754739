/*
 * Checks what each Options menu button starts, and which buttons show for a given premium expiry,
 * card id and membership due date. Preferences are written before a Host is built, because each
 * build sets the tab up again from them. tap() presses one button, runs pending main-thread work
 * and returns the next activity the host started. The first test walks through every button once;
 * the second builds the tab three times under different preferences and checks visibilities.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.fitness.activity.FitnessActivity;
import com.sellalia.gym_user_ui.bundles.BundlesActivity;
import com.sellalia.messages.MessagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(AppTestRunner.class)
public class OptionsMenuTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static String inDays(String pattern, int days) {
        // days is widened to long before multiplying, so the millisecond offset can't overflow
        // int; a negative count gives a past date.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(System.currentTimeMillis() + days * 86_400_000L));
    }

    private OptionsBookingTest.Host options() {
        return Robolectric.buildActivity(OptionsBookingTest.Host.class).setup().get();
    }

    private Intent tap(OptionsBookingTest.Host host, int button) {
        host.findViewById(button).performClick();
        // Idling the main looper runs any work posted by the click before the next started intent
        // is read; each read takes that intent off the queue.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theMenuButtonsOpenWhatTheirActionsName() {
        prefs.edit().putString("CARD_ID", "4411").putString("due_Date", inDays("MMMM dd yyyy", 30)).commit();
        OptionsBookingTest.Host host = options();
        assertEquals("market://details?id=com.sellalia", tap(host, R.id.rate_me_mb).getDataString());
        Intent share = tap(host, R.id.share_app_mb);
        // The started intent wraps the share intent in EXTRA_INTENT, and its text must end with
        // the store link.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_INTENT).toString(), ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.sellalia"));
        assertEquals("com.instagram.android", tap(host, R.id.social_media_mb).getPackage());
        assertEquals(BundlesActivity.class.getName(), tap(host, R.id.subscriptions_offers_mb).getComponent().getClassName());
        assertEquals(FitnessActivity.class.getName(), tap(host, R.id.workouts_exercises_mb).getComponent().getClassName());
        assertEquals(MessagesActivity.class.getName(), tap(host, R.id.messages_mb).getComponent().getClassName());
        tap(host, R.id.navigate_mb);
        // No navigation app is installed under Robolectric, so the button only shows a toast.
        assertEquals("Please Install Google Navigation", ShadowToast.getTextOfLatestToast());

        // The Wi-Fi button opens a dialog first, and only its submit button starts the Wi-Fi
        // settings screen.
        tap(host, R.id.connect_to_wifi_mb);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_connect_to_wifi_mb).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        tap(host, R.id.sign_out_mb);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.delete_account_mb).isShown());
    }

    @Test
    public void whichButtonsShowFollowsPremiumCardAndMembership() {
        // With no preferences stored, premium can be bought and booking is hidden.
        OptionsBookingTest.Host host = options();
        assertEquals(View.VISIBLE, host.findViewById(R.id.purchase_premium_mb).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.booking_mb).getVisibility());

        // Premium runs 10 more days but the due date was yesterday, so premium buttons show while
        // the gate button, which needs a current membership, is hidden.
        prefs.edit().putString("18289premium", inDays("yyyy-MM-dd HH:mm:ss", 10)).putString("CARD_ID", "4411")
                .putString("due_Date", inDays("MMMM dd yyyy", -1)).commit();
        host = options();
        assertEquals("premium still valid", View.GONE, host.findViewById(R.id.purchase_premium_mb).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.booking_mb).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.messages_mb).getVisibility());
        assertEquals("membership ended", View.GONE, host.findViewById(R.id.open_gate_mb).getVisibility());

        // Premium ended yesterday, yet the purchase button stays hidden once premium is made free
        // in Remote Config.
        prefs.edit().putString("18289premium", inDays("yyyy-MM-dd HH:mm:ss", -1)).commit();
        FirebaseRemoteConfig.getInstance().setValue("premium_free", "true");
        assertEquals("premium is free", View.GONE, options().findViewById(R.id.purchase_premium_mb).getVisibility());
    }
}
