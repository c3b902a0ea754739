// Stand-in for Firebase Auth (com.google.firebase.auth): not the real library; an in-memory sign-in with no sign-in service behind it.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * One process-wide instance. Accounts are kept in memory, one per phone number, Google subject or
 * Facebook token, each with a generated uid. A phone credential signs in only with the code that
 * PhoneAuthProvider.verifyPhoneNumber generated for its verification id (tests read it with
 * PhoneAuthProvider.getSentCode); a Google credential needs an ID token whose payload (a JWT's
 * middle part, base64url JSON) holds "sub", and may hold "email", "name" and "picture".
 */
public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    /**
     * This is held only in memory, so the signed-in user is gone when the process ends, unlike
     * Firebase Auth, which restores it at the next start.
     */
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The task comes back already complete, and a failure is a plain FirebaseException. In
     * Firebase Auth the task completes later, and a bad credential or code fails with
     * FirebaseAuthInvalidCredentialsException.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        try {
            user = accountFor(credential);
        } catch (FirebaseException e) {
            return Tasks.forException(e);
        }
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    synchronized Task<Void> delete(FirebaseUser user) {
        accounts.values().remove(user);
        if (user == currentUser) {
            currentUser = null;
        }
        return Tasks.forResult(null);
    }

    private FirebaseUser accountFor(AuthCredential credential) throws FirebaseException {
        String token = credential.token;
        if (token == null || token.isEmpty()) {
            throw new FirebaseException("The supplied auth credential is malformed or has expired.");
        }
        switch (credential.getProvider()) {
            case "phone": {
                String phoneNumber = PhoneAuthProvider.redeem(token, ((PhoneAuthCredential) credential).getSmsCode());
                if (phoneNumber == null) {
                    throw new FirebaseException("The sms verification code used to create the phone auth credential is invalid.");
                }
                FirebaseUser user = accounts.get("phone:" + phoneNumber);
                return user != null ? user : register("phone:" + phoneNumber, new FirebaseUser(newUid(), phoneNumber, null, null, null));
            }
            case "google.com": {
                JSONObject claims;
                try {
                    // Only the payload is read here, and the token's signature and expiry are
                    // never checked. Firebase Auth has the token verified before it signs anyone
                    // in.
                    claims = new JSONObject(new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE), "UTF-8"));
                } catch (Exception e) {
                    claims = null;
                }
                if (claims == null || claims.optString("sub").isEmpty()) {
                    throw new FirebaseException("The supplied auth credential is malformed or has expired.");
                }
                String key = "google:" + claims.optString("sub");
                FirebaseUser user = accounts.get(key);
                String picture = claims.optString("picture", null);
                return user != null ? user : register(key, new FirebaseUser(newUid(), null,
                        claims.optString("email", null), claims.optString("name", null), picture == null ? null : Uri.parse(picture)));
            }
            default: {
                String key = credential.getProvider() + ":" + token;
                FirebaseUser user = accounts.get(key);
                return user != null ? user : register(key, new FirebaseUser(newUid(), null, null, null, null));
            }
        }
    }

    private FirebaseUser register(String key, FirebaseUser user) {
        accounts.put(key, user);
        return user;
    }

    static String newUid() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return uid.toString();
    }
}
