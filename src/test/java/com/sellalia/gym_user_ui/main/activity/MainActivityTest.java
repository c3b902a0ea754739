/*
 * Tests MainActivity for a signed-in member: the bottom navigation and its tabs, the Wi-Fi
 * attendance setup, the battery-optimisation prompt, restarts driven by changes to the member's
 * user document, and the opening of dynamic links. Before each test, member clears Firestore's
 * local data and writes a card, a user id and the never-ask flag, so every test starts from the
 * same member; tests that need another state edit prefs first. shown reads the fragment in the
 * main container. tab clicks a navigation item and idles the looper so its fragment transaction
 * lands. openLink builds the activity from an intent that carries link data the way Dynamic Links
 * delivers it.
 */
package com.sellalia.gym_user_ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.Timestamp;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.Waits;
import com.sellalia.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;

import app.gym.crowd.MainPageFragment;
import app.premium.OptionsFragment;
import app.subscriptions.SubscriptionsFragment;
import store.list.StoreItemsFragment;
import tracking.wifi.WifiBroadcastReceiver;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    private SharedPreferences prefs;

    @Before
    public void member() {
        // Clearing local data keeps documents written by an earlier test from being seen here.
        FirebaseFirestore.getInstance().clearPersistence();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("CARD_ID", "1042").putString("SOCIAL_UID", "u1")
                .putBoolean("BATTERY_OPT_NEVER_ASK", true).commit();
        // With this flag on, the store tab is asserted visible below.
        FirebaseRemoteConfig.getInstance().setValue("store_feature", "true");
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.am_fl);
    }

    private static void tab(MainActivity activity, int item) {
        activity.findViewById(item).performClick();
        // Idling runs the transaction that the click posts, so shown sees the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberStartsOnHomeAndEachTabOpensByTheBottomNavigation() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MainPageFragment);
        BottomNavigationView navigation = activity.findViewById(R.id.am_bn);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        assertTrue(navigation.getMenu().findItem(R.id.navigation_subscriptions).isVisible());
        assertTrue(navigation.getMenu().findItem(R.id.navigation_store).isVisible());

        tab(activity, R.id.navigation_subscriptions);
        assertTrue(shown(activity) instanceof SubscriptionsFragment);
        tab(activity, R.id.navigation_options);
        assertTrue(shown(activity) instanceof OptionsFragment);
        tab(activity, R.id.navigation_store);
        assertTrue(shown(activity) instanceof StoreItemsFragment);
        tab(activity, R.id.navigation_home);
        assertTrue(shown(activity) instanceof MainPageFragment);

        // the member's Wi-Fi attendance starts with the app
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof WifiBroadcastReceiver));
        // Exactly one unique work of that name means starting the app enqueues it once; get blocks
        // on the returned future, which is why the test declares Exception.
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosForUniqueWork("WifiConnectWorker").get().size());
    }

    /** The battery-optimisation prompt on screen, or null. */
    private static Dialog batteryPrompt() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && dialog.findViewById(R.id.alert_msg_desc) instanceof TextView
                && ((TextView) dialog.findViewById(R.id.alert_msg_desc)).getText().toString().startsWith("To open the gate and record your attendance"))
                .findFirst().orElse(null);
    }

    @Test
    public void theBatteryPromptAsksAMemberUntilNeverAsk() {
        prefs.edit().remove("BATTERY_OPT_NEVER_ASK").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // This throws if the first launch shows no prompt, since batteryPrompt returns null then.
        batteryPrompt().findViewById(R.id.dialog_alert_cancel_mb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(batteryPrompt());

        // A second launch after the cancel shows no prompt, so the cancel button is what stores
        // never ask.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(batteryPrompt());
    }

    @Test
    public void withoutACardTheSubscriptionsTabIsHidden() {
        // A card id of "-" counts as no card, which hides the tab.
        prefs.edit().putString("CARD_ID", "-").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((BottomNavigationView) activity.findViewById(R.id.am_bn)).getMenu().findItem(R.id.navigation_subscriptions).isVisible());
    }

    @Test
    public void changedPremiumDateOnTheUserDocumentAsksForARestart() {
        // The premium value stored under this key differs from the timestamp written to the user
        // document below.
        prefs.edit().putString("18289premium", "2030-01-01 10:00:00").commit();
        HashMap<String, Object> user = new HashMap<>();
        user.put("gateMsg", "");
        user.put("cardId", "1042");
        user.put("18289premium", new Timestamp(new Date(1_950_000_000_000L)));
        FirebaseFirestore.getInstance().collection("USERS").document("u1").set(user);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the user document is followed 5 s after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(((TextView) prompt.findViewById(R.id.alert_msg_desc)).getText().toString().startsWith("Applying Some Settings"));
        prompt.findViewById(R.id.dialog_alert_ok_mb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterARestartTheLiveDashboardTakesTheNextCardChange() {
        HashMap<String, Object> user = new HashMap<>();
        user.put("gateMsg", "");
        user.put("cardId", "1042");
        FirebaseFirestore.getInstance().collection("USERS").document("u1").set(user);
        // The first launch sees cardId 1042, the same as the stored card, and is torn down before
        // the second, so only live is listening when the card changes.
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        old.pause().stop().destroy();
        MainActivity live = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // The same map is reused, so cardId is the only field that differs from the document
        // already stored.
        user.put("cardId", "2077");
        FirebaseFirestore.getInstance().collection("USERS").document("u1").set(user);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_mb).performClick();
        assertTrue(live.isFinishing());
        // By the time OK closes the screen, the new card id is in prefs.
        assertEquals("2077", prefs.getString("CARD_ID", ""));
    }

    /** MainActivity opened from a dynamic link, as Firebase Dynamic Links hands the link over. */
    private static MainActivity openLink(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The link data goes in under the extra key that Dynamic Links reads, so the activity
        // takes it as a received link.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null, link, 0, 0L, null, null), intent,
                "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void aDynamicLinkWithoutASignedInUserGoesToLoginAndACorruptOneCloses() {
        prefs.edit().remove("SOCIAL_UID").commit();
        MainActivity signedOut = openLink("https://workout-share.example/view?w=doc1&u=friend&p=notatoken");
        // Without SOCIAL_UID the link leads to login, and this screen closes.
        Waits.until(signedOut::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        prefs.edit().putString("SOCIAL_UID", "u1").commit();
        // With a user signed in, the same link is reported as corrupted, and OK on that message
        // closes the screen.
        MainActivity member = openLink("https://workout-share.example/view?w=doc1&u=friend&p=notatoken");
        Waits.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc)).getText().toString().contains("corrupted"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_mb).performClick();
        assertTrue(member.isFinishing());
    }
}
