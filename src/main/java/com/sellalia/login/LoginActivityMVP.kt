/*
 * Finishes a Google sign-in: the account's id token becomes a Firebase credential, and the sign-in
 * result is read back as the current Firebase user. That user's name, uid, email, phone and photo
 * are then copied into preferences before the main screen opens. A missing account or failed
 * sign-in shows an auth_failed toast and passes null on, which only hides the loading state.
 */
package com.sellalia.login

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.login.phone.LoginView
import app.util.ViewUtils
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.sellalia.R
import com.dallazo.quicktools.QuickBaseClass

class LoginActivityMVP {

    class Presenter : QuickBaseClass.BasePresenter<LoginView, Any?>() {

        var googleSignInClient: GoogleSignInClient? = null
        @JvmField
        var firebaseAuth: FirebaseAuth
        var callbackManager: CallbackManager = CallbackManager.Factory.create()

        init {
            firebaseAuth = FirebaseAuth.getInstance()
        }

        /**
         * On success the user comes from firebaseAuth.currentUser, not from the task.
         * saveUserProfile also hides the loading state.
         */
        fun handleSignInResult(task: Task<*>) {
            val firebaseUser: FirebaseUser? =
                if (task.isSuccessful)
                    firebaseAuth.currentUser
                else {
                    Toast.makeText(context, getStringRes(R.string.auth_failed), Toast.LENGTH_SHORT)
                        .show()
                    null
                }

            this.saveUserProfile(firebaseUser)

            view?.setLoadingState(View.GONE)
        }

        fun firebaseAuthWithGoogle(account: GoogleSignInAccount?) {
            if (account == null) {
                Toast.makeText(
                    context,
                    getStringRes(R.string.auth_failed),
                    Toast.LENGTH_SHORT
                )
                    .show()
                this@Presenter.saveUserProfile(null)
                return
            }

            view?.setLoadingState(View.VISIBLE)

            // Only the id token is used; the access token argument is null. The listener is tied
            // to the activity, so the Tasks API drops it when the activity stops.
            firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null))
                .addOnCompleteListener(this.activity) {
                    handleSignInResult(it)
                }
        }

        fun saveUserProfile(user: FirebaseUser?) {
            view?.setLoadingState(View.GONE)

            if (user != null) {

                // The display name is written only when none is stored, so later sign-ins keep the
                // first one. toString turns a null displayName into "null", which the next check
                // filters out.
                if (ViewUtils.getPreference("SOCIAL_DISPLAY_NAME").isNullOrEmpty()) {
                    var name: String? = user.displayName.toString()

                    if (name.toString() != "null")
                        ViewUtils.putPreference(name.toString(), "SOCIAL_DISPLAY_NAME")
                }

                var userID: String = user.uid
                ViewUtils.putPreference(userID, "SOCIAL_UID")

                // A null email stores an empty string, clearing any earlier value; a non-null one
                // is stored below.
                if (user.email == null) {
                    ViewUtils.putPreference("", "SOCIAL_EMAIL")
                }
                var email: String? = user.email

                if (email != null) {
                    ViewUtils.putPreference(email, "SOCIAL_EMAIL")
                }


                var phoneNumber = user.phoneNumber
                // Numbers are stored with a leading plus, so "123" becomes "+123"; a null number
                // leaves the stored one unchanged.
                if (phoneNumber != null && !phoneNumber.startsWith("+")) {
                    phoneNumber = "+$phoneNumber"
                }
                if (phoneNumber != null) {
                    ViewUtils.putPreference(phoneNumber, "SOCIAL_PHONE_NUMBER")
                }

                var photoUri = user.photoUrl
                if (photoUri != null) {
                    ViewUtils.putPreference(photoUri.toString(), "SOCIAL_PHOTO_URL")
                }

                // Reached only with a non-null user; the cast throws if the presenter's activity
                // is not an AppCompatActivity.
                ViewUtils.openMainScreen(this@Presenter.activity as AppCompatActivity)
            }
        }
    }
}
