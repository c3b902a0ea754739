/*
 * Drives the login screen through its phone, Google and Facebook sign-in paths and checks what
 * each leaves in default shared preferences under the SOCIAL_ keys. The phone helpers act on
 * whatever ShadowDialog.getLatestDialog returns, so they must run in order: enterNumber or a
 * button click opens the dialog, askCode submits a number and waits for the sent-code status, and
 * enterCode types the code. Success shows as the activity finishing, and failure as a toast with
 * the auth_failed text. signInByPhone is public so that other tests can reuse the whole phone
 * flow.
 */
package com.sellalia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.login.phone.SocialLoginCallback;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    /**
     * A full number with its country code, as opposed to the shorter +9617012 that enterNumber
     * expects the dialog to reject.
     */
    private static final String NUMBER = "+96170123456";
    /**
     * After each flow, this is read to see which SOCIAL_ values the screen stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Opens the phone dialogs up to the sent code: a short number is refused first. */
    private LoginActivity enterNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.phone_sign_in_mb).performClick();
        EditText number = ShadowDialog.getLatestDialog().findViewById(R.id.editTextCode);
        number.setText("+9617012");
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSignIn).performClick();
        // The refusal appears as an error on the field itself, and the same dialog stays the
        // latest one, so askCode can type the valid number into it next.
        assertEquals("Enter a valid mobile number starting with your country code", number.getError().toString());

        askCode(NUMBER);
        return login;
    }

    /** In the open phone dialog: the number, then its sign-in button, until the code is sent. */
    private static void askCode(String number) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextCode)).setText(number);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSignIn).performClick();
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.phne_verification_text);
        // The status text is polled until it reports the code as sent, so enterCode must not be
        // called before askCode returns.
        Waits.until(() -> status.getText().toString().startsWith("OTP has been sent"));
    }

    private static void enterCode(String code) {
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.editTextCode);
        input.setText(code);
        // Only an Enter key-down is dispatched, so the code is submitted through the field's key
        // handling rather than through a button.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** A phone sign-in on the login screen with the code the Auth stand-in sent, until the screen leaves. */
    public static void signInByPhone(Activity login, String number) {
        login.findViewById(R.id.phone_sign_in_mb).performClick();
        askCode(number);
        enterCode(PhoneAuthProvider.getSentCode(number));
        Waits.until(login::isFinishing);
    }

    @Test
    public void phoneSignInWithTheSentCodeKeepsTheProfileAndLeavesForTheMainScreen() {
        LoginActivity login = enterNumber();
        enterCode(PhoneAuthProvider.getSentCode(NUMBER));
        Waits.until(login::isFinishing);
        assertFalse(prefs.getString("SOCIAL_UID", "").isEmpty());
        assertEquals(NUMBER, prefs.getString("SOCIAL_PHONE_NUMBER", ""));
        // The fallback "x" makes the check prove that an empty email was actually written, not
        // merely left absent.
        assertEquals("", prefs.getString("SOCIAL_EMAIL", "x"));
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingIsKept() {
        String sent;
        LoginActivity login = enterNumber();
        sent = PhoneAuthProvider.getSentCode(NUMBER);
        // Picks whichever of the two six-digit codes differs from the sent one, so the entered
        // code is wrong whatever was sent.
        enterCode(sent.equals("000000") ? "111111" : "000000");
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertTrue(prefs.getString("SOCIAL_UID", "").isEmpty());
    }

    @Test
    public void googleSignInTakesTheAccountTheGoogleHostReturns() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.google_sign_in_mb).performClick();
        // The Google button only starts an activity for result, and the test answers that request
        // itself below.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;

        // what Google's sign-in screen answers: an account whose ID token names the user
        String claims = "{\"sub\":\"g-42\",\"email\":\"rami@example.com\",\"name\":\"Rami\"}";
        // The ID token is three dot-separated parts, with the claims JSON as the middle segment in
        // URL-safe, unpadded, unwrapped Base64, which is where the email and name are carried.
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
        GoogleSignInAccount account = GoogleSignInAccount.zab("g-42", idToken, "rami@example.com", "Rami", null, null, null, 0L, "g-42", Collections.emptySet());
        // The account goes back in the googleSignInAccount extra of an OK result for the same
        // request intent.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Waits.until(login::isFinishing);
        assertEquals("rami@example.com", prefs.getString("SOCIAL_EMAIL", ""));
        assertEquals("Rami", prefs.getString("SOCIAL_DISPLAY_NAME", ""));
        // The stored UID must equal the current FirebaseAuth user's UID, so the Google sign-in is
        // expected to end in a Firebase sign-in.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), prefs.getString("SOCIAL_UID", ""));
    }

    @Test
    public void aGoogleSignInThatTheHostCancelsStaysOnTheScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.google_sign_in_mb).performClick();
        // The result is cancelled and carries no data intent. The toast is asserted without
        // waiting, so this failure path must run synchronously when the result arrives.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookSignInKeepsTheTokenAndSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_sign_in_mb).performClick();
        // This only checks that the Facebook login activity was requested. The result is then
        // delivered by calling the callback directly.
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // what the Facebook login host hands the callback the screen registered
        AccessToken token = new AccessToken("fb-token-1", "app", "fb-user-1", null, null, null, null, null, null, null);
        // SocialLoginCallback wraps the screen's presenter, so this call reaches the same handling
        // that the registered callback would.
        new SocialLoginCallback(login.getPresenter()).onSuccess(new LoginResult(token, Collections.emptySet(), Collections.emptySet()));
        Waits.until(login::isFinishing);
        assertEquals("fb-token-1", prefs.getString("SOCIAL_TOKEN", ""));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), prefs.getString("SOCIAL_UID", ""));
    }
}
