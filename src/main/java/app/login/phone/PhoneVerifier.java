/*
 * Runs Firebase phone-number verification behind a code-entry dialog. showVerificationDialog shows
 * the dialog, stores it and its code field, wires the Enter key and buttons, and asks
 * PhoneAuthProvider to send an SMS with a 60-second timeout. The callbacks built in the
 * constructor act on the results. onCodeSent updates the status text and keeps the verification
 * id. onVerificationCompleted verifies an auto-retrieved code or passes a code-less credential
 * straight to onVerifyCode. onVerificationFailed calls onFail and dismisses the dialog. verifyCode
 * pairs the stored id with a typed code, so it needs onCodeSent to have run first.
 */
package app.login.phone;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import common.ui.ButtonAdHelper;
import app.login.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.sellalia.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class PhoneVerifier {
    /**
     * Receives every credential this verifier produces, whether from a typed code, an
     * auto-retrieved code or instant verification.
     */
    public final Function1<PhoneAuthCredential, Unit> onVerifyCode;
    /**
     * Set only by onCodeSent. It stays null until then, and verifyCode requires it.
     */
    public String verificationId;
    /**
     * The code dialog on screen. It is null until showVerificationDialog runs, so
     * getDialog$login_release throws before then.
     */
    public AlertDialog dialog;
    /**
     * Code field of the verification layout. It may be null when the layout lacks editTextCode, so
     * each reader checks it.
     */
    public AppCompatEditText codeInput;
    public View verifyDialogView;
    public final Activity activity;
    /**
     * Built once in the constructor and reused for every verifyPhoneNumber request.
     */
    public final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    /**
     * Accessor used by the listeners. It throws UninitializedPropertyAccessException when no
     * dialog is stored, instead of returning null.
     */
    public static final AlertDialog getDialog$login_release(PhoneVerifier verifier) {
        AlertDialog alertDialog = verifier.dialog;
        if (alertDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
            throw null;
        }
        return alertDialog;
    }

    public static final void verifyCode(PhoneVerifier verifier, String code) {
        Function1<PhoneAuthCredential, Unit> callback = verifier.onVerifyCode;
        String id = verifier.verificationId;
        // Throws if onCodeSent has not yet stored an id, so a code can only be verified after the
        // SMS has been sent.
        Intrinsics.checkNotNull(id);
        // Building the credential does not contact Firebase. The code is checked when the
        // credential is used to sign in.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(id, code);
        Intrinsics.checkNotNullExpressionValue(credential, "PhoneAuthProvider.getCre\u2026l(verificationId!!, code)");
        callback.invoke(credential);
    }

    /**
     * Each call builds a fresh dialog, overwrites dialog, codeInput and verifyDialogView, and
     * starts a new verification request for phoneNumber.
     */
    public static final void showVerificationDialog(PhoneVerifier verifier, String phoneNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(verifier.activity, R.style.DialogTheme);
        View inflater = verifier.activity.getLayoutInflater().inflate(R.layout.activity_verification_code, null);
        Intrinsics.checkNotNullExpressionValue(inflater, "activity.layoutInflater.\u2026n_code,\n            null)");
        // Stored before the request is sent, so that onCodeSent can find the status text.
        verifier.verifyDialogView = inflater;

        // Use the inflated layout as the dialog's custom view
        builder.setView(inflater);

        if (inflater == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyPhoneDialogView");
            throw null;
        }
        TextView statusText = (TextView) inflater.findViewById(ViewIds.phne_verification_text);
        Intrinsics.checkNotNullExpressionValue(statusText, "verifyPhoneDialogView.phne_verification_text");
        // Status shown until onCodeSent replaces it.
        statusText.setText((CharSequence) "Sending OTP, please wait...");

        View rootView = verifier.verifyDialogView;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyPhoneDialogView");
            throw null;
        }
        // Kept so the key listener, the click listener and auto-retrieval can read or fill the
        // code without searching the layout again.
        verifier.codeInput = (AppCompatEditText) rootView.findViewById(ViewIds.editTextCode);

        // Not cancelable by touching outside
        builder.setCancelable(false);

        // Create and show the dialog
        AlertDialog alertDialog = builder.show();
        Intrinsics.checkNotNullExpressionValue(alertDialog, "dialog.show()");
        // Stored after show(), so getDialog$login_release and the listeners reach the dialog now
        // on screen.
        verifier.dialog = alertDialog;
        // Any cancel of this dialog goes to CancelVerifyListener, which cancels the stored dialog.
        alertDialog.setOnCancelListener(new CancelVerifyListener(verifier));

        // Request focus
        View layoutface = verifier.verifyDialogView;
        if (layoutface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyPhoneDialogView");
            throw null;
        }
        EditText codeInputs = (AppCompatEditText) layoutface.findViewById(ViewIds.editTextCode);
        if (codeInputs != null) {
            codeInputs.requestFocus();
        }

        View buttonsView = verifier.verifyDialogView;
        if (buttonsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyPhoneDialogView");
            throw null;
        }
        MaterialButton buttonSignIn = (MaterialButton) buttonsView.findViewById(R.id.buttonSignIn);

        // Assign Listeners
        EditText input = verifier.codeInput;
        if (input != null) {
            // Enter submits the code; see CodeKeyListener.
            input.setOnKeyListener(new CodeKeyListener(verifier));
        }

        if (buttonSignIn != null) {
            // When buttonSignIn is missing from the layout, only the Enter key can submit.
            buttonSignIn.setOnClickListener(new CodeSubmitListener(verifier));
        }

        // Request the SMS code from Firebase for this phone number
        FirebaseAuth instance = FirebaseAuth.getInstance();
        Long timeoutValue = 60L;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Converting seconds to seconds leaves 60 unchanged, so the request times out after 60
        // seconds.
        Long timeout = timeUnit.convert(timeoutValue, timeUnit);
        Activity activity = verifier.activity;
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = verifier.callbacks;
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(instance).setPhoneNumber(phoneNumber).setTimeout(timeout, timeUnit)
                .setActivity(activity).setCallbacks(callbacks).build();
        // Starts the asynchronous request. Results arrive later through callbacks, after the
        // dialog is already showing.
        PhoneAuthProvider.verifyPhoneNumber(options);

        // Buttons
        View cancelView = verifier.verifyDialogView;
        if (cancelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyPhoneDialogView");
            throw null;
        }
        // The cancel button works through DismissVerifyDialogAction, which reads the stored dialog
        // at click time.
        ButtonAdHelper.setClickAction(
                (MaterialButton) cancelView.findViewById(ViewIds.cancel_verify_mb),
                new DismissVerifyDialogAction(verifier));
    }

    /**
     * Checks all three arguments for null, stores the activity and the callback, and builds the
     * Firebase callbacks, which capture onFail instead of keeping it in a field.
     */
    @SuppressWarnings("unchecked")
    public PhoneVerifier(Activity activity, Function1<? super PhoneAuthCredential, Unit> onVerifyCode, final Function0<Unit> onFail) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onVerifyCode, "onVerifyCode");
        Intrinsics.checkNotNullParameter(onFail, "onFail");
        this.activity = activity;
        // The unchecked cast narrows Function1<? super PhoneAuthCredential, Unit> to the field
        // type. Invoking it with a PhoneAuthCredential is valid either way.
        this.onVerifyCode = (Function1<PhoneAuthCredential, Unit>) onVerifyCode;
        this.callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                Intrinsics.checkNotNullParameter(s, "s");
                Intrinsics.checkNotNullParameter(forceResendingToken, "forceResendingToken");

                // Code sent: update the status text and keep the verification id
                View it = PhoneVerifier.this.verifyDialogView;
                // Requests are sent only from showVerificationDialog, after verifyDialogView is
                // set, so in that flow the throwing branch is not reached.
                if (it != null) {
                    TextView statusText = (TextView) it.findViewById(ViewIds.phne_verification_text);
                    Intrinsics.checkNotNullExpressionValue(statusText, "verifyPhoneDialogView.phne_verification_text");
                    statusText.setText((CharSequence) "OTP has been sent to you on your mobile phone. Please wait till it's received");
                    // The id is saved here and nowhere else, so typed codes can be verified only
                    // after this runs.
                    PhoneVerifier.this.verificationId = s;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("verifyPhoneDialogView");
                    throw null;
                }
            }

            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                Intrinsics.checkNotNullParameter(phoneAuthCredential, "phoneAuthCredential");

                // Auto-retrieved SMS code: fill it in and verify
                String code = phoneAuthCredential.getSmsCode();
                // A credential without an SMS code (instant verification) is passed on as it is.
                if (code != null) {
                    EditText input = PhoneVerifier.this.codeInput;
                    if (input != null) {
                        // The field shows the retrieved code. verifyCode then rebuilds a
                        // credential from the stored id and that code, which needs onCodeSent to
                        // have set the id.
                        input.setText((CharSequence) code);
                    }

                    verifyCode(PhoneVerifier.this, code);
                } else {
                    PhoneVerifier.this.onVerifyCode.invoke(phoneAuthCredential);
                }
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // onFail runs before the dismiss. The dismiss goes through
                // getDialog$login_release, which throws if no dialog is stored.
                onFail.invoke();
                // Dismiss the alert!
                getDialog$login_release(PhoneVerifier.this).dismiss();
            }
        };
    }

}
