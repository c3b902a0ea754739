package app.login.phone;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.AppCompatEditText;

import app.core.ui.ButtonAdHelper;
import app.login.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.sellalia.R;

import h.i.b.d.k.k.dj;
import h.i.b.d.k.k.lh;
import h.i.b.d.s.j0_2;
import h.i.d.i;
import h.i.d.q.a0;
import h.i.d.q.a1;
import h.i.d.q.h0.f0;
import h.i.d.q.x;
import h.i.d.q.y;
import h.i.d.q.z;
import h.i.d.q.z0;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Drives the SMS step. It shows the code dialog and requests a code for the number, then turns an
 * entered or auto-retrieved code into a credential for onVerifyCode.
 */
public final class PhoneVerifier {
    public final n0.q.a.l<x, n0.m> onVerifyCode;
    /**
     * Stays null until the code-sent callback stores it; verifyCode depends on it being set by
     * then.
     */
    public String verificationId;
    public i0.b.k.g dialog;
    public AppCompatEditText codeInput;
    public View verifyDialogView;
    public final Activity activity;
    public final a0 callbacks;

    /**
     * Never returns null: if showVerificationDialog has not yet stored a dialog, it ends in a
     * throw.
     */
    public static final i0.b.k.g getDialog$login_release(PhoneVerifier verifier) {
        i0.b.k.g alertDialog = verifier.dialog;
        if (alertDialog == null) {
            n0.q.b.g.m("alertDialog");
            throw null;
        }
        return alertDialog;
    }

    public static final void verifyCode(PhoneVerifier verifier, String code) {
        n0.q.a.l<x, n0.m> callback = verifier.onVerifyCode;
        String id = verifier.verificationId;
        // Only the code-sent callback sets verificationId, so a code submitted before it arrives
        // still finds it null here.
        n0.q.b.g.c(id);
        x credential = x.n1(id, code);
        n0.q.b.g.d(credential, "PhoneAuthProvider.getCre\u2026l(verificationId!!, code)");
        callback.k(credential);
    }

    public static final void showVerificationDialog(PhoneVerifier verifier, String phoneNumber) {
        i0.b.k.g.a builder = new i0.b.k.g.a(verifier.activity, R.style.DialogTheme);
        View inflater = verifier.activity.getLayoutInflater().inflate(R.layout.activity_verification_code, null);
        n0.q.b.g.d(inflater, "activity.layoutInflater.\u2026n_code,\n            null)");
        // Stored first because both the listeners and the code-sent callback read this view.
        verifier.verifyDialogView = inflater;

        // Use the inflated layout as the dialog's custom view
        AlertController.b params = builder.a;
        params.o = inflater;
        params.n = 0;
        params.p = false;

        if (inflater == null) {
            n0.q.b.g.m("verifyPhoneDialogView");
            throw null;
        }
        TextView statusText = (TextView) inflater.findViewById(ViewIds.phne_verification_text);
        n0.q.b.g.d(statusText, "verifyPhoneDialogView.phne_verification_text");
        statusText.setText((CharSequence) "Sending OTP, please wait...");

        View rootView = verifier.verifyDialogView;
        if (rootView == null) {
            n0.q.b.g.m("verifyPhoneDialogView");
            throw null;
        }
        verifier.codeInput = (AppCompatEditText) rootView.findViewById(ViewIds.editTextCode);

        // Not cancelable by touching outside
        builder.a.h = false;

        // Create and show the dialog
        i0.b.k.g alertDialog = builder.c();
        n0.q.b.g.d(alertDialog, "dialog.show()");
        // Stored before the cancel listener and the buttons exist, because those reach the dialog
        // through getDialog$login_release.
        verifier.dialog = alertDialog;
        alertDialog.setOnCancelListener(new CancelVerifyListener(verifier));

        // Request focus
        View layoutface = verifier.verifyDialogView;
        if (layoutface == null) {
            n0.q.b.g.m("verifyPhoneDialogView");
            throw null;
        }
        EditText codeInputs = (AppCompatEditText) layoutface.findViewById(ViewIds.editTextCode);
        if (codeInputs != null) {
            codeInputs.requestFocus();
        }

        View buttonsView = verifier.verifyDialogView;
        if (buttonsView == null) {
            n0.q.b.g.m("verifyPhoneDialogView");
            throw null;
        }
        MaterialButton buttonSignIn = (MaterialButton) buttonsView.findViewById(R.id.buttonSignIn);

        // Assign Listeners
        EditText input = verifier.codeInput;
        if (input != null) {
            input.setOnKeyListener(new CodeKeyListener(verifier));
        }

        if (buttonSignIn != null) {
            buttonSignIn.setOnClickListener(new CodeSubmitListener(verifier));
        }

        // Request the SMS code from Firebase for this phone number
        FirebaseAuth instance = FirebaseAuth.getInstance();
        h.i.b.b.l1.b.l(instance);
        // 60 s auto-retrieval timeout. Converting SECONDS to SECONDS leaves it at 60, inside the
        // 0-120 range checked below.
        Long timeoutValue = 60L;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Long timeout = timeUnit.convert(timeoutValue, timeUnit);
        Activity activity = verifier.activity;
        a0 callbacks = verifier.callbacks;
        h.i.b.b.l1.b.k(instance, "FirebaseAuth instance cannot be null");
        h.i.b.b.l1.b.k(timeout, "You must specify an auto-retrieval timeout; pl"
                + "ease call #setTimeout()");
        h.i.b.b.l1.b.k(callbacks, "You must specify callbacks on your PhoneAuthOp"
                + "tions. Please call #setCallbacks()");
        h.i.b.b.l1.b.k(activity, "You must specify an Activity on your PhoneAuth"
                + "Options. Please call #setActivity()");
        Executor taskExecutor = h.i.b.d.s.l.a;
        // The boxed Long is unboxed for these comparisons; the bounds are inclusive, so 0 and 120
        // are both accepted.
        if (timeout < 0 || timeout > 120)
            throw new IllegalArgumentException("We only support 0-120 seconds for sms"
                    + "-auto-retrieval timeout");
        // An empty phone number is rejected here, before any request is made.
        h.i.b.b.l1.b.h(phoneNumber, "The given phoneNumber is empty. Please set a n"
                + "on-empty phone number with #setPhoneNumber()");
        h.i.b.b.l1.b.c(true, "You cannot require sms validation without setting a multi-factor session.");
        h.i.b.b.l1.b.c(true, "A phoneMultiFactorInfo must be set for second fa"
                + "ctor sign-in.");
        y options = new y(instance, timeout, callbacks, taskExecutor, phoneNumber, activity, null, null, null, false);
        n0.q.b.g.d(options, "PhoneAuthOptions.newBuil\u2026lbacks(mCallBack).build()");

        h.i.b.b.l1.b.l(options);
        if (options.a == null) throw null;
        h.i.b.d.s.e<f0> listener;
        h.i.b.d.s.j<f0> task;
        if (options.h != null) {
            FirebaseAuth auth = options.a;
            h.i.d.q.h0.g multiFactorSession = (h.i.d.q.h0.g) options.h;
            if (options.g == null || !dj.b(multiFactorSession.m1() ? options.e : options.i.g_3, options.c, options.f, options.d)) {
                task = auth.n.a(auth, options.e, options.f, lh.a);
                listener = new a1(auth, options);
                ((j0_2) task).d(h.i.b.d.s.l.a, listener);
            }
        } else {
            FirebaseAuth auth = options.a;
            String ph = options.e;
            // The timeout comes back from the options as the 60 set above, again in seconds.
            long tiem = options.b;
            TimeUnit timeBase = TimeUnit.SECONDS;
            a0 vble = options.c;
            Activity actt = options.f;
            Executor etar = options.d;
            boolean said = options.g != null;
            if (said || !dj.b(ph, vble, actt, etar)) {
                task = auth.n.a(auth, ph, actt, lh.a);
                listener = new z0(auth, ph, tiem, timeBase, vble, actt, etar, said);
                ((j0_2) task).d(h.i.b.d.s.l.a, listener);
            }
        }

        // Buttons
        View cancelView = verifier.verifyDialogView;
        if (cancelView == null) {
            n0.q.b.g.m("verifyPhoneDialogView");
            throw null;
        }
        // The cancel button closes the verification dialog by way of the stored dialog.
        ButtonAdHelper.onClick(
                (MaterialButton) cancelView.findViewById(ViewIds.cancel_verify_mb),
                (n0.q.a.a) (new DismissVerifyDialogAction(verifier)));
    }

    @SuppressWarnings("unchecked")
    public PhoneVerifier(Activity activity, n0.q.a.l<? super x, n0.m> onVerifyCode, final n0.q.a.a<n0.m> onFail) {
        super();
        n0.q.b.g.e(activity, "activity");
        n0.q.b.g.e(onVerifyCode, "onVerifyCode");
        n0.q.b.g.e(onFail, "onFail");
        this.activity = activity;
        this.onVerifyCode = (n0.q.a.l<x, n0.m>) onVerifyCode;
        // Phone auth results arrive only through these callbacks: code sent, credential retrieved,
        // or failure.
        this.callbacks = new a0() {
            @Override
            public void b(String s, z forceResendingToken) {
                n0.q.b.g.e(s, "s");
                n0.q.b.g.e(forceResendingToken, "forceResendingToken");

                // Code sent: update the status text and keep the verification id
                View it = PhoneVerifier.this.verifyDialogView;
                // The view is set before the request is sent, so it exists here on the normal
                // path. The verification id is stored only on this path.
                if (it != null) {
                    TextView statusText = (TextView) it.findViewById(ViewIds.phne_verification_text);
                    n0.q.b.g.d(statusText, "verifyPhoneDialogView.phne_verification_text");
                    statusText.setText((CharSequence) "OTP has been sent to you on your mobile phone. Please wait till it's received");
                    PhoneVerifier.this.verificationId = s;
                } else {
                    n0.q.b.g.m("verifyPhoneDialogView");
                    throw null;
                }
            }

            @Override
            public void c(x phoneAuthCredential) {
                n0.q.b.g.e(phoneAuthCredential, "phoneAuthCredential");

                // Auto-retrieved SMS code: fill it in and verify
                String code = phoneAuthCredential.h_4;
                // A credential without an SMS code is ignored, so manual entry is the only way
                // forward.
                if (code != null) {
                    EditText input = PhoneVerifier.this.codeInput;
                    if (input != null) {
                        input.setText((CharSequence) code);
                    }

                    // This auto path verifies without dismissing the dialog, unlike the Enter and
                    // button paths.
                    verifyCode(PhoneVerifier.this, code);
                }
            }

            @Override
            public void d(i e) {
                n0.q.b.g.e(e, "e");
                // onFail runs before the dismiss. If no dialog was ever stored, the lookup throws
                // after onFail has already run.
                onFail.a();
                // Dismiss the alert!
                getDialog$login_release(PhoneVerifier.this).dismiss();
            }
        };
    }

}
