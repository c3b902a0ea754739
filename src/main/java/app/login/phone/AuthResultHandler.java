/*
 * Finishes a credential sign-in task. Whatever the outcome, it first runs the supplied callback,
 * then passes a user to the presenter's saveUserProfile: the presenter's current Firebase user
 * after success, or null after a failure. A failure also shows a short toast with the auth_failed
 * string.
 */
package app.login.phone;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.widget.Toast;

import com.sellalia.R;
import com.sellalia.login.LoginActivityMVP.Presenter;

/*
 * ---------------------------------------------------------------------
 * AuthResultHandler
 *  - Completion listener for the Firebase phone sign-in
 * ---------------------------------------------------------------------
 */
public final class AuthResultHandler<TResult> implements OnCompleteListener<Object> {
    public final Presenter presenter;
    /**
     * Run on both branches before the profile is saved. ShowLoadingFunction passes a
     * DismissDialogAction here, so its progress dialog closes whatever the outcome.
     */
    public final Function0<Unit> callback;

    public AuthResultHandler(Presenter presenter, Function0<Unit> callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    /*
     *  Callback for the Auth
     *   Passes the signed-in user (or null on failure) to saveUserProfile()
     */
    @Override
    public final void onComplete(Task<Object> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        Presenter target;
        FirebaseUser user;

        if (task.isSuccessful()) {
            this.callback.invoke();
            target = presenter;
            // The user is read from the presenter's FirebaseAuth after success, not from the task
            // result.
            user = target.firebaseAuth.getCurrentUser();
        } else {
            this.callback.invoke();
            // The Login Failed
            Toast.makeText(presenter.getContext(), presenter.getStringRes(R.string.auth_failed), Toast.LENGTH_SHORT).show();
            target = presenter;
            user = null;
        }
        // Both branches end here, so saveUserProfile runs once per completed task, and null means
        // the sign-in failed.
        target.saveUserProfile(user);

    }
}
