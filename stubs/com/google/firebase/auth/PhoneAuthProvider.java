// Stand-in for Firebase Auth's PhoneAuthProvider: not the real library; no SMS is sent, the code stays with this stand-in.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * verifyPhoneNumber makes a verification id and a 6-digit code for an E.164 number ("+" and 7 to
 * 15 digits) and reports onCodeSent on the main looper; any other number gets
 * onVerificationFailed. With no SMS service, the code is read with getSentCode (a test's part of
 * the user). A code signs in once.
 */
public final class PhoneAuthProvider {
    private static final Map<String, String[]> PENDING = new HashMap<>();   // verification id -> {phone number, code}
    private static final Map<String, String> SENT = new HashMap<>();        // phone number -> last code

    private PhoneAuthProvider() {
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        // A badly formatted number fails with a plain FirebaseException here, unlike Firebase
        // Auth, which gives FirebaseAuthInvalidCredentialsException.
        if (!options.phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseException(
                    "The format of the phone number provided is incorrect. Please enter the phone number in the E.164 format.")));
            return;
        }
        String verificationId = FirebaseAuth.newUid();
        String code = String.format(Locale.ROOT, "%06d", FirebaseAuth.RANDOM.nextInt(1_000_000));
        synchronized (PENDING) {
            PENDING.put(verificationId, new String[]{options.phoneNumber, code});
            SENT.put(options.phoneNumber, code);
        }
        // Only onCodeSent is ever reported here. Firebase Auth may call onVerificationCompleted
        // instead, through instant verification or SMS auto-retrieval.
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** The last code "sent" to this number, or null: the stand-in's SMS inbox. */
    public static String getSentCode(String phoneNumber) {
        synchronized (PENDING) {
            return SENT.get(phoneNumber);
        }
    }

    /** The phone number whose verification this code completes (used up), or null for a wrong id or code. */
    static String redeem(String verificationId, String code) {
        synchronized (PENDING) {
            String[] pending = PENDING.get(verificationId);
            if (pending == null || !pending[1].equals(code)) {
                return null;
            }
            PENDING.remove(verificationId);
            return pending[0];
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }
}
