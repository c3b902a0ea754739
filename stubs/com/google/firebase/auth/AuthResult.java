// Stand-in for Firebase Auth's AuthResult: not the real library; the user a sign-in of the in-memory FirebaseAuth gave.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
