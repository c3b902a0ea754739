/*
 * Ends the account removal chain by inspecting the account deletion task. On success it runs
 * onSuccess, clears the stored identity preferences, unsubscribes from both messaging topics,
 * signs out of Firebase and replaces the current activity with LoginActivity. On failure it runs
 * the owning ReportCheckListener's onFailure callback instead.
 */
package app.cardid;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sellalia.login.LoginActivity;

import app.util.ViewUtils;

public final class SignOutListener<TResult> implements OnCompleteListener<Void> {
    public final SignInListener signInListener;

    public SignOutListener(SignInListener signInListener) {
        this.signInListener = signInListener;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // onSuccess runs before the preferences below are overwritten, so it still sees the
            // stored identity values.
            this.signInListener.reportCheckListener.onSuccess.invoke();
            ViewUtils.putPreference("", "CARD_ID");
            ViewUtils.putPreference("", "SOCIAL_EMAIL");
            ViewUtils.putPreference("", "SOCIAL_UID");
            ViewUtils.putPreference("", "SOCIAL_DISPLAY_NAME");
            ViewUtils.putPreference("", "SOCIAL_PHONE_NUMBER");
            ViewUtils.putPreference("", "SOCIAL_PHOTO_URL");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("ME_GYM_OFFICIAL");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("ME_GYM_SUBSCRIBER_OFFICIAL");
            FirebaseAuth.getInstance().signOut();
            Intent intent = new Intent(this.signInListener.reportCheckListener.activity, LoginActivity.class);
            // Finishing and then starting from the same activity still works, because finish()
            // only schedules its removal; the intent is built from it just above.
            this.signInListener.reportCheckListener.activity.finish();
            this.signInListener.reportCheckListener.activity.startActivity(intent);
            return;
        }
        this.signInListener.reportCheckListener.onFailure.invoke();
    }
}
