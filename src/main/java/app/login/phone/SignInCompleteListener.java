package app.login.phone;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import kotlin.jvm.internal.Intrinsics;
import com.sellalia.login.LoginActivityMVP.Presenter;

/*
 * ---------------------------------------------------------------------
 * SignInCompleteListener
 *  - Completion listener for the Firebase sign-in with the social credential
 * ---------------------------------------------------------------------
 */
public final class SignInCompleteListener<TResult> implements OnCompleteListener<AuthResult> {
    public final SocialLoginCallback callback;

    public SignInCompleteListener(SocialLoginCallback fbCallback) {
        callback = fbCallback;
    }

    /*
     *  Callback for the Auth
     *   Hands the finished task over to handleSignInResult()
     */
    @Override
    public final void onComplete(Task<AuthResult> def) {
        // No outcome check here: every finished task goes unchanged to the presenter held by the
        // callback that created this listener.
        Intrinsics.checkNotNullParameter(def, "it");
        callback.presenter.handleSignInResult(def);
    }

}
