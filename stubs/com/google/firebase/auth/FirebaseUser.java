// Stand-in for Firebase Auth's FirebaseUser: not the real library; an account of the in-memory FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

/** Nullable as the SDK marks them: an account may have no phone number, email, name or photo. */
public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(String uid, String phoneNumber, String email, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Removes the account and signs it out. */
    public Task<Void> delete() {
        // This succeeds at once here, unlike Firebase Auth, which can fail it with
        // FirebaseAuthRecentLoginRequiredException when the last sign-in is not recent.
        return FirebaseAuth.getInstance().delete(this);
    }
}
