// Stand-in for Firebase Auth's FacebookAuthProvider: not the real library; makes credentials for the in-memory FirebaseAuth.
package com.google.firebase.auth;

public final class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    /** One account per access token: with no Facebook service here, the token stands for the user. */
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
