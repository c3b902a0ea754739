/*
 * Checks the sign-out dialog's two paths, signing out and deleting the account. The setup signs in
 * with a Facebook credential and stores the profile preferences, a card id, and USERS and REPORTS
 * documents under that uid. signOutDialog() opens the dialog over a Host the way the menu action
 * does. Each test presses a button, waits for the host to finish and checks the login screen, the
 * preferences, the documents and the signed-in user. The last test signs a phone user in after the
 * Facebook user leaves, to show that deleting removes only the current user.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.Waits;
import com.sellalia.login.LoginActivity;
import com.sellalia.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.cardid.DialogHelper;

@RunWith(AppTestRunner.class)
public class SignOutTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private String uid;

    /** A user signed in with Facebook, with a card, a user document and a report. */
    @Before
    public void signedInUser() {
        FirebaseFirestore.getInstance().clearPersistence();
        // Any user left from an earlier test is signed out first, so the credential below decides
        // the uid.
        FirebaseAuth.getInstance().signOut();
        uid = Waits.done(FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token-7"))).getUser().getUid();
        prefs.edit().putString("SOCIAL_TOKEN", "fb-token-7").putString("SOCIAL_UID", uid).putString("SOCIAL_EMAIL", "a@b.c")
                .putString("SOCIAL_DISPLAY_NAME", "Rami").putString("CARD_ID", "4411").commit();
        // Both documents are keyed by the same uid, which deleting the account is expected to
        // remove.
        Waits.done(FirebaseFirestore.getInstance().collection("USERS").document(uid).set(Collections.singletonMap("cardId", "4411")));
        Waits.done(FirebaseFirestore.getInstance().collection("REPORTS").document(uid).set(Collections.singletonMap("count", 1)));
    }

    /** The Options tab's sign-out menu action (MenuClickAction kind 4) opens this dialog. */
    private OptionsBookingTest.Host signOutDialog() {
        OptionsBookingTest.Host host = Robolectric.buildActivity(OptionsBookingTest.Host.class).setup().get();
        DialogHelper.INSTANCE.showSignOutDialog(host, host);
        return host;
    }

    @Test
    public void signOutClearsTheProfileButNotTheCardAndOpensSignIn() {
        OptionsBookingTest.Host host = signOutDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_out_mb).performClick();
        Waits.until(host::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The default "x" would come back if the key were removed, so "" shows the value is stored
        // as empty.
        assertEquals("", prefs.getString("SOCIAL_UID", "x"));
        assertEquals("", prefs.getString("SOCIAL_DISPLAY_NAME", "x"));
        // Signing out keeps the card id, unlike deleting the account below.
        assertEquals("4411", prefs.getString("CARD_ID", ""));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void deletingTheAccountRemovesItsDocumentsTheUserAndTheProfile() {
        OptionsBookingTest.Host host = signOutDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_account_mb).performClick();
        // Delete first asks for confirmation in a second dialog, and the account goes only after
        // its OK.
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_mb) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_mb).performClick();
        Waits.until(host::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(Waits.done(FirebaseFirestore.getInstance().collection("USERS").document(uid).get()).getData());
        assertNull(Waits.done(FirebaseFirestore.getInstance().collection("REPORTS").document(uid).get()).getData());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Deleting also empties the card id, where signing out keeps it.
        assertTrue(prefs.getString("CARD_ID", "x").isEmpty());
        assertTrue(prefs.getString("SOCIAL_UID", "x").isEmpty());
    }

    @Test
    public void afterAFacebookUserSignsOutAPhoneUserDeletesTheirOwnAccount() {
        signOutDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_out_mb).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone user becomes the current user, so the next delete acts on that account only.
        LoginActivityTest.signInByPhone(login, "+96170999888");
        OptionsBookingTest.Host host = signOutDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_account_mb).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_mb) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_mb).performClick();
        Waits.until(host::isFinishing);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // the Facebook user's account and document are still there
        assertEquals(uid, Waits.done(FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token-7"))).getUser().getUid());
        // The Facebook user's document also keeps its card id.
        assertEquals("4411", Waits.done(FirebaseFirestore.getInstance().collection("USERS").document(uid).get()).get("cardId"));
    }
}
