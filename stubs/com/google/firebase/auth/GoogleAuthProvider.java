// Stand-in for Firebase Auth's GoogleAuthProvider: not the real library; makes credentials for the in-memory FirebaseAuth.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    /** The account is read from the ID token's payload (see FirebaseAuth); the access token is not used. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}
