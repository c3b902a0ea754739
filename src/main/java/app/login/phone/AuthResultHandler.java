package app.login.phone;

import android.widget.Toast;

import com.sellalia.R;
import com.sellalia.login.LoginActivityMVP.Presenter;

/*
 * ---------------------------------------------------------------------
 * AuthResultHandler
 *  - Completion listener for the Firebase phone sign-in
 * ---------------------------------------------------------------------
 */
public final class AuthResultHandler<TResult> implements h.i.b.d.s.e<Object> {
    public final Presenter presenter;
    public final n0.q.a.a<n0.m> callback;

    public AuthResultHandler(Presenter presenter, n0.q.a.a<n0.m> callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    /*
     *  Callback for the Auth
     *   Passes the signed-in user (or null on failure) to saveUserProfile()
     */
    @Override
    public final void a(h.i.b.d.s.j<Object> task) {
        n0.q.b.g.e(task, "task");
        Presenter target;
        h.i.d.q.p user;

        // The callback runs in both branches, before saveUserProfile, so whatever it closes is
        // closed whether sign-in succeeded or failed.
        if (task.s()) {
            this.callback.a();
            target = presenter;
            // On success the user is read from FirebaseAuth after the task, not from the task
            // result.
            user = target.firebaseAuth.f;
        } else {
            this.callback.a();
            // The Login Failed
            Toast.makeText(presenter.getContext(), presenter.getStringRes(R.string.auth_failed), Toast.LENGTH_SHORT).show();
            target = presenter;
            user = null;
        }
        // saveUserProfile is called exactly once per completion, with null on failure.
        target.saveUserProfile(user);

    }
}
