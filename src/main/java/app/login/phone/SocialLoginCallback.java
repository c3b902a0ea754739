package app.login.phone;

import com.google.firebase.auth.FirebaseAuth;
import com.sellalia.login.LoginActivityMVP.Presenter;
import h.f.m0.x;

public final class SocialLoginCallback implements h.f.h_2 {
    public final Presenter presenter;

    public SocialLoginCallback(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void b(Object o) {
        x loginResult = (x) o;
        n0.q.b.g.e(loginResult, "loginResult");

        // Login is completed, but now we process!
        LoginView loginV = (LoginView) presenter.getView();
        // The view may be gone by the time the login returns. A null view skips only the loading
        // reset; the token storage and sign-in still run.
        if (loginV != null) {
            loginV.setLoadingState(0);
        }

        // Store the social user id and token
        h.f.a accessToken = loginResult.a;
        n0.q.b.g.d(accessToken, "loginResult.accessToken");
        String userId = accessToken.o;
        n0.q.b.g.d(userId, "loginResult.accessToken.userId");
        h.i.c.e.a.c.l(userId, "SOCIAL_userId");

        accessToken = loginResult.a;
        n0.q.b.g.d(accessToken, "loginResult.accessToken");
        String srealToken = accessToken.k.toString();
        h.i.c.e.a.c.l(srealToken, "SOCIAL_TOKEN");

        // Sign in to Firebase with a credential built from the access token
        FirebaseAuth firebaseAuth = presenter.firebaseAuth;
        accessToken = loginResult.a;
        n0.q.b.g.d(accessToken, "loginResult.accessToken");
        String s = accessToken.k;
        firebaseAuth.e(new h.i.d.q.e(s)).c(presenter.getActivity(), new SignInCompleteListener<>(this));
    }

    @Override
    public void a() {
        presenter.saveUserProfile(null);
    }

    @Override
    public void c(h.f.j error) {
        n0.q.b.g.e(error, "error");
        presenter.saveUserProfile(null);
    }
}
