package app.login.phone;

import i0.b.k.q;
import n0.q.b.h_2;

public final class DismissAlertAction extends h_2 implements n0.q.a.a<n0.m> {
    public final i0.b.k.g dialog;

    @Override
    public n0.m a() {
        q current = this.dialog;
        // The null check lets this run even when no dialog was passed in.
        if (current != null) {
            current.dismiss();
        }

        return n0.m.a;
    }

    public DismissAlertAction(i0.b.k.g dialog) {
        super(0);
        this.dialog = dialog;
    }
}
