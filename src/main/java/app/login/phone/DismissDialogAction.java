package app.login.phone;

import n0.q.b.h_2;

public final class DismissDialogAction extends h_2 implements n0.q.a.a<n0.m> {
    public final i0.b.k.g dialog;

    /**
     * Closes the progress dialog once the phone sign-in task has completed.
     */
    @Override
    public n0.m a() {
        this.dialog.dismiss();
        return n0.m.a;
    }

    public DismissDialogAction(i0.b.k.g dialog) {
        super(0);
        this.dialog = dialog;
    }
}
