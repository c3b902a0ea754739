// Stand-in for Firebase Auth's AuthCredential: not the real library; a provider name and its token for the in-memory FirebaseAuth.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }
}
