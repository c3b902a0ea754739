/*
 * Offers three sign-ins: Google through an activity result, Facebook through LoginManager and the
 * presenter's callbackManager, and phone through a dialog whose input feeds a PhoneVerifier. Both
 * social flows answer in onActivityResult, which hands them to the presenter. setLoadingState
 * fulfils the LoginView contract by toggling the progress bar.
 */
package com.sellalia.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.login.phone.CancelDialogListener
import app.login.phone.DismissAlertAction
import app.login.phone.LoginView
import app.login.phone.PhoneCodeClickListener
import app.login.phone.PhoneCodeKeyListener
import app.login.phone.PhoneVerifier
import app.login.phone.ShowLoadingFunction
import app.login.phone.ShowPhoneErrorAction
import app.login.phone.SocialLoginCallback
import com.dallazo.quicktools.QuickBaseClass
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.sellalia.R
import common.ui.ButtonAdHelper

/**
 * The sign-in screen that sign-out, account deletion and links without a signed-in user open:
 * Google, Facebook or a phone number and its SMS code, through LoginActivityMVP.Presenter, which
 * keeps the signed-in user's profile and opens the main screen.
 */
class LoginActivity : AppCompatActivity(), LoginView {

    /**
     * Assigned only in setPresenter; like any lateinit property, reading it before then throws.
     */
    lateinit var presenter: LoginActivityMVP.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Attaching must reach setPresenter before the next line, which already reads presenter.
        LoginActivityMVP.Presenter().attachView(this)
        // An ID token is requested for the web client id, the token that Firebase sign-in with
        // Google needs.
        presenter.googleSignInClient = GoogleSignIn.getClient(
            this,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build()
        )
        findViewById<View>(R.id.google_sign_in_mb).setOnClickListener {
            startActivityForResult(presenter.googleSignInClient!!.signInIntent, GOOGLE_SIGN_IN)
        }
        findViewById<View>(R.id.facebook_sign_in_mb).setOnClickListener {
            // The callback is registered on each tap before the login starts, so
            // SocialLoginCallback hears the outcome that callbackManager receives in
            // onActivityResult.
            LoginManager.getInstance().registerCallback(presenter.callbackManager, SocialLoginCallback(presenter))
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        }
        findViewById<View>(R.id.phone_sign_in_mb).setOnClickListener { showPhoneNumberDialog() }
    }

    /** The number, with its country code, by Enter or the button; then PhoneVerifier asks for the code. */
    private fun showPhoneNumberDialog() {
        // The verification-code layout is reused: its prompt is rewritten to ask for the number,
        // and editTextCode takes the number.
        val view = layoutInflater.inflate(R.layout.activity_verification_code, null)
        view.findViewById<TextView>(R.id.phne_verification_text).setText(R.string.enter_mobile_number)
        val dialog = AlertDialog.Builder(this, R.style.DialogTheme).setView(view).show()
        dialog.setOnCancelListener(CancelDialogListener(dialog))
        val verifier = PhoneVerifier(this, ShowLoadingFunction(presenter), ShowPhoneErrorAction(presenter))
        // Enter in the field and the sign-in button hand the same verifier, view and dialog on, so
        // either one starts verification.
        view.findViewById<EditText>(R.id.editTextCode).setOnKeyListener(PhoneCodeKeyListener(verifier, view, dialog))
        view.findViewById<View>(R.id.buttonSignIn).setOnClickListener(PhoneCodeClickListener(verifier, view, dialog))
        ButtonAdHelper.setClickAction(view.findViewById(R.id.cancel_verify_mb), DismissAlertAction(dialog))
    }

    @Deprecated("the sign-in hosts answer through activity results")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is offered to Facebook's callbackManager first, because its login answers
        // through this method too; only then is Google's request code checked.
        presenter.callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_SIGN_IN) {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data)
            // A failed or cancelled Google sign-in reaches the presenter as null rather than as an
            // exception.
            presenter.firebaseAuthWithGoogle(if (account.isSuccessful) account.result else null)
        }
    }

    /**
     * tint is applied as a View visibility value, such as View.VISIBLE or View.GONE.
     */
    override fun setLoadingState(tint: Int) {
        findViewById<View>(R.id.login_pb).visibility = tint
    }

    override fun setPresenter(presenter: QuickBaseClass.BasePresenter<*, *>) {
        this.presenter = presenter as LoginActivityMVP.Presenter
    }

    private companion object {
        /**
         * The request code that marks Google's result in onActivityResult.
         */
        const val GOOGLE_SIGN_IN = 9001
    }
}
