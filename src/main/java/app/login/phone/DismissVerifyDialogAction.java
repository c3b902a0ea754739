package app.login.phone;

import n0.q.b.h_2;

public final class DismissVerifyDialogAction extends h_2 implements n0.q.a.a<n0.m> {
    public final PhoneVerifier verifier;

    @Override
    public n0.m a() {
        // Bound to the cancel button inside the dialog, so the stored dialog already exists when
        // this runs.
        i0.b.k.g alertDialog = PhoneVerifier.getDialog$login_release(verifier);
        alertDialog.dismiss();
        return n0.m.a;
    }

    public DismissVerifyDialogAction(PhoneVerifier verifier) {
        super(0);
        this.verifier = verifier;
    }
}
