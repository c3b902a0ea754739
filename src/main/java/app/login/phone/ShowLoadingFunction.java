package app.login.phone;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.login.ViewIds;

import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.login.LoginActivityMVP.Presenter;

import h.i.b.d.s.j0_2;
import h.i.d.q.x;
import n0.q.b.h_2;

/**
 * Takes a phone credential, shows a progress dialog that cannot be cancelled, and signs in to
 * Firebase. The completion handler closes the dialog on either outcome.
 */
public final class ShowLoadingFunction extends h_2 implements n0.q.a.l<x, n0.m> {
    public final Presenter presenter;

    @Override
    public n0.m k(Object p1) {
        x credential = (x) p1;

        n0.q.b.g.e(credential, "it");
        Activity activity = this.presenter.getActivity();
        String msg = MEApplication.getAppContext().getString(R.string.loading);
        n0.q.b.g.d(msg, "MEApplication.applicatio\u2026tString(R.string.loading)");
        n0.q.b.g.e(activity, "activity");
        n0.q.b.g.e(msg, "message");
        i0.b.k.g.a builder = new i0.b.k.g.a(activity);
        View dialogView = h.d.c.a.a.K(activity, R.layout.dialog_progress_without_cancel, null, builder);

        // Progress dialog that cannot be cancelled
        builder.a.h = false;
        i0.b.k.g dialog = builder.a();
        n0.q.b.g.d(dialog, "dialog.create()");
        Window window = dialog.getWindow();
        // The window can be null, in which case only its styling is skipped.
        if (window != null) {
            h.d.c.a.a.C(0, window);
        }
        n0.q.b.g.d(dialogView, "dialogView");
        TextView message = (TextView) dialogView.findViewById(ViewIds.progress_msg_desc);
        n0.q.b.g.d(message, "dialogView.progress_msg_desc");
        message.setText(msg);

        // Sign in with the phone credential; the dialog is dismissed once the task completes
        Presenter presenter = this.presenter;
        // The dismiss is wrapped as an action so that AuthResultHandler can run it before it saves
        // the profile.
        DismissDialogAction dismissAction = new DismissDialogAction(dialog);
        h.i.b.d.s.j<Object> task = presenter.firebaseAuth.e(credential);
        AuthResultHandler<Object> listener = new AuthResultHandler<>(presenter, dismissAction);
        ((j0_2) task).d(h.i.b.d.s.l.a, listener);
        return n0.m.a;
    }

    public ShowLoadingFunction(Presenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
