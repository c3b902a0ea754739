/*
 * Receives the outcome of a Facebook login and carries it into Firebase. On success it puts the
 * presenter's view into its loading state and saves the Facebook user id and token as preferences.
 * It then signs in to Firebase with a FacebookAuthProvider credential built from the same token.
 * SignInCompleteListener hands the finished task to the presenter's handleSignInResult. Cancel and
 * error both end in saveUserProfile(null).
 */
package app.login.phone;

import com.google.firebase.auth.FirebaseAuth;
import com.sellalia.login.LoginActivityMVP.Presenter;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthProvider;

import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SocialLoginCallback implements FacebookCallback<LoginResult> {
    public final Presenter presenter;

    public SocialLoginCallback(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LoginResult o) {
        LoginResult loginResult = o;
        Intrinsics.checkNotNullParameter(loginResult, "loginResult");

        // Login is completed, but now we process!
        LoginView loginV = (LoginView) presenter.getView();
        // With no view attached, only the loading state is skipped, and the sign-in still
        // proceeds.
        if (loginV != null) {
            loginV.setLoadingState(0);
        }

        // Store the social user id and token
        AccessToken accessToken = loginResult.getAccessToken();
        Intrinsics.checkNotNullExpressionValue(accessToken, "loginResult.accessToken");
        String userId = accessToken.getUserId();
        Intrinsics.checkNotNullExpressionValue(userId, "loginResult.accessToken.userId");
        // putPreference takes the value first and the key second. Here the keys are SOCIAL_userId
        // and SOCIAL_TOKEN.
        ViewUtils.putPreference(userId, "SOCIAL_userId");

        accessToken = loginResult.getAccessToken();
        Intrinsics.checkNotNullExpressionValue(accessToken, "loginResult.accessToken");
        // toString on the token String changes nothing, so the stored token equals the one sent to
        // Firebase below.
        String srealToken = accessToken.getToken().toString();
        ViewUtils.putPreference(srealToken, "SOCIAL_TOKEN");

        // Sign in to Firebase with a credential built from the access token
        FirebaseAuth firebaseAuth = presenter.firebaseAuth;
        accessToken = loginResult.getAccessToken();
        Intrinsics.checkNotNullExpressionValue(accessToken, "loginResult.accessToken");
        String s = accessToken.getToken();
        // Passing the activity scopes the listener to it: the Tasks API removes the listener when
        // the activity stops.
        firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(s)).addOnCompleteListener(presenter.getActivity(), new SignInCompleteListener<>(this));
    }

    @Override
    public void onCancel() {
        // A cancelled Facebook login is reported like a failure, with a null user.
        presenter.saveUserProfile(null);
    }

    @Override
    public void onError(FacebookException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // The exception is not inspected. Any error leads to the null-user result.
        presenter.saveUserProfile(null);
    }
}
