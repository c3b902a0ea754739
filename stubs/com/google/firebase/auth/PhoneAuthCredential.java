// Stand-in for Firebase Auth's PhoneAuthCredential: not the real library; a verification id and SMS code for the in-memory FirebaseAuth.
package com.google.firebase.auth;

public final class PhoneAuthCredential extends AuthCredential {
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        super("phone", verificationId);
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
