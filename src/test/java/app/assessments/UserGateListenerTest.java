/*
 * Drives UserGateListener through a real Firestore snapshot of USERS/u1 and checks how it compares
 * the document with the member's stored preferences. When the values match, it only hands the
 * model to the callback. A later premium date is stored and leads to a restart of the same
 * activity. A different card id is stored, with a message to re-open the app.
 */
package app.assessments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.firebase.collections.UserCollection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

@RunWith(AppTestRunner.class)
public class UserGateListenerTest {
    /**
     * A fixed instant kept both in the preferences and, unless a test passes another, in the
     * document, so the baseline compares equal.
     */
    private static final Date PREMIUM_END = new Date(1_900_000_000_000L);
    private AppCompatActivity activity;
    private SharedPreferences prefs;
    private final List<UserCollection.UserModel> loaded = new ArrayList<>();

    @Before
    public void signedInMember() {
        // Cleared so that no document from an earlier test is seen.
        FirebaseFirestore.getInstance().clearPersistence();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putString("SOCIAL_UID", "u1").putString("CARD_ID", "1042")
                .putString("18289premium", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(PREMIUM_END)).commit();
    }

    /** The member's user document as the gym's server writes it, followed as AppStartup follows it. */
    private void userDocument(String cardId, Date premiumEnd) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("gateMsg", "");
        user.put("cardId", cardId);
        user.put("18289premium", new Timestamp(premiumEnd));
        FirebaseFirestore.getInstance().collection("USERS").document("u1").set(user);
        FirebaseFirestore.getInstance().collection("USERS").document("u1")
                .addSnapshotListener(new UserGateListener<Object>(activity, activity, model -> {
                    loaded.add(model);
                    return Unit.INSTANCE;
                }));
        // Idling the main looper lets the write's snapshot reach the listener before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void samePremiumDateAndCardAskNothing() {
        userDocument("1042", PREMIUM_END);
        // One snapshot gives one model, and no dialog appears when nothing differs.
        assertEquals(1, loaded.size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newPremiumDateIsStoredAndTheAppRestarts() {
        // 30 × 86_400_000 ms = 2,592,000,000 ms, thirty days past the stored date.
        Date extended = new Date(PREMIUM_END.getTime() + 30L * 86_400_000L);
        userDocument("1042", extended);
        // Stored in the same pattern the preference held before.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(extended), prefs.getString("18289premium", ""));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(((TextView) prompt.findViewById(R.id.alert_msg_desc)).getText().toString().startsWith("Applying Some Settings"));
        // OK finishes the activity and starts it again by its own component.
        prompt.findViewById(R.id.dialog_alert_ok_mb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getComponentName(), shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void newCardIdIsStoredAndAsksForARestart() {
        userDocument("2077", PREMIUM_END);
        // Only the message is checked here; no restart is driven.
        assertEquals("2077", prefs.getString("CARD_ID", ""));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc)).getText().toString()
                .contains("Please re-open the app"));
    }
}
