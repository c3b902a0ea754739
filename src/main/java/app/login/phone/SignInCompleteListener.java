package app.login.phone;

import com.sellalia.login.LoginActivityMVP.Presenter;

/*
 * ---------------------------------------------------------------------
 * SignInCompleteListener
 *  - Completion listener for the Firebase sign-in with the social credential
 * ---------------------------------------------------------------------
 */
public final class SignInCompleteListener<TResult> implements h.i.b.d.s.e<Object> {
    public final SocialLoginCallback callback;

    public SignInCompleteListener(SocialLoginCallback fbCallback) {
        callback = fbCallback;
    }

    /*
     *  Callback for the Auth
     *   Hands the finished task over to handleSignInResult()
     */
    @Override
    public final void a(h.i.b.d.s.j<Object> def) {
        // No outcome check here: every finished task goes unchanged to the presenter held by the
        // callback that created this listener.
        n0.q.b.g.e(def, "it");
        Presenter.handleSignInResult(callback.presenter, def);
    }

}
