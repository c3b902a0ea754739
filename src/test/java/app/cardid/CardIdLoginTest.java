/*
 * Runs the card-id sign-in dialog against a local GymServer; each test sets its reply, and the
 * server records every call. An accepted card is trimmed, sent as an OpenGate request, and kept
 * both in the preferences and on the user document, next to the push token; then the app restarts.
 * A refusal is shown word for word, and a blank entry never reaches the server.
 */
package app.cardid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.AppTestRunner;
import com.sellalia.GymServer;
import com.sellalia.R;
import com.sellalia.Waits;
import com.sellalia.gym_user_ui.AppServiceAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import kotlin.Unit;

@RunWith(AppTestRunner.class)
public class CardIdLoginTest {
    /** Stands for the profile screen, whose menu offers the card-id sign-in. */
    public static class Profile extends AppCompatActivity {
    }

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private GymServer gym;
    private Profile profile;
    private boolean empty;

    @Before
    public void signedInWithoutCard() throws Exception {
        FirebaseFirestore.getInstance().clearPersistence();
        gym = new GymServer();
        // A signed-in user with a push token but no card; the token later shows up as the
        // document's tokenId.
        prefs.edit().putString("SOCIAL_UID", "u9").putString("push_not_toemm", "token-9").commit();
        // The user document starts with an empty cardId; the write is waited on so the document
        // exists before the screen opens.
        Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u9").set(Collections.singletonMap("cardId", "")));
        profile = Robolectric.buildActivity(Profile.class).setup().get();
    }

    @After
    public void closeGym() {
        // Closed after every test so the next one starts its own server.
        gym.close();
    }

    /** As the profile's "validate gym member" item does. */
    private void enterCard(String cardId) {
        // The first callback validates an entered id against the gym; the second runs for an empty
        // entry.
        DialogHelper.INSTANCE.showCardIdLoginDialog(profile, profile, id -> {
            DialogHelper.INSTANCE.validateCardId(id, profile, profile, new AppServiceAPI());
            return Unit.INSTANCE;
        }, () -> {
            empty = true;
            return Unit.INSTANCE;
        });
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.card_id_et)).setText(cardId);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_mb).performClick();
    }

    private String shownAlert() {
        // Validation answers asynchronously, so the test waits until an alert with a message is
        // showing.
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc)).getText().toString();
    }

    @Test
    public void aCardTheGymAcceptsIsKeptRegisteredAndTheAppRestarts() {
        // A reply that the app accepts, beginning with "Successful".
        gym.reply = "Successful#Balance 0#\"1\"#\"4\"";
        // Surrounding spaces are dropped: " 5566 " is sent and stored as "5566".
        enterCard(" 5566 ");
        assertTrue(shownAlert().contains("The application will restart"));
        assertEquals("OpenGate {\"memberId\":\"5566\",\"From\":\"App\"}", gym.calls.get(0));
        assertEquals("5566", prefs.getString("CARD_ID", ""));
        // The document update lands asynchronously, so the test polls until cardId reads 5566.
        Waits.until(() -> "5566".equals(Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u9").get()).get("cardId")));
        assertEquals("token-9", Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u9").get()).get("tokenId"));

        // Confirming finishes the screen and starts the same class again.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_mb).performClick();
        Waits.until(profile::isFinishing);
        assertEquals(Profile.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyWithoutAcceptanceIsShownAndNoCardIsKept() {
        gym.reply = "Card not found";
        enterCard("0000");
        assertEquals("Card not found", shownAlert());
        // The default "" shows that no card was kept.
        assertEquals("", prefs.getString("CARD_ID", ""));
    }

    @Test
    public void anEmptyEntryGoesToTheEmptyAction() {
        // An entry of only spaces counts as empty: the empty action runs and no request is made.
        enterCard("   ");
        assertTrue(empty);
        assertTrue(gym.calls.isEmpty());
    }
}
