/*
 * Runs once an account deletion is confirmed: it closes the confirmation dialog, shows a loading
 * dialog the user cannot dismiss, and passes the work to ReportCheckListener with two callbacks.
 * CancelDialogAction closes the loading dialog on completion, and ConnectionErrorAction closes it
 * and shows a connection alert on failure. With a stored social token it first signs in to
 * Firebase with a Facebook credential. Without one, it goes on only when a Firebase user is
 * already signed in.
 */
package app.cardid;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.ViewIds;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.sellalia.MEApplication;
import com.sellalia.R;

import androidx.appcompat.app.AlertDialog;

import app.util.ViewUtils;
import common.InflateUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginProgressAction extends Lambda implements Function0 {
    public final DialogHelper.DeleteAccountAction this$0;

    @Override
    public Object invoke() {
        this$0.dialog.cancel();
        Activity activity = this$0.activity;
        String message = MEApplication.getAppContext().getString(R.string.loading);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_progress_without_cancel, null, builder);
        // With cancelable false, neither back press nor a touch outside closes the dialog while
        // the request runs; only the two callbacks close it.
        builder.setCancelable(false);
        AlertDialog progressDialog = builder.create();
        Window window = progressDialog.getWindow();
        // getWindow can return null, and then the background call is skipped and the dialog keeps
        // its default background.
        if (window != null) {
            InflateUtils.setWindowBackground(0, window);
        }
        progressDialog.show();

        TextView messageView = (TextView) dialogView.findViewById(ViewIds.progress_msg_desc);
        messageView.setText(message);
        Activity signInActivity = this$0.activity;
        Function0 onComplete = new CancelDialogAction(progressDialog);
        Function0 onFailure = new ConnectionErrorAction(this, progressDialog);
        // A stored social token (Facebook) signs in again before the deletion; without one, the
        // signed-in user's deletion runs at once.
        boolean hasToken = ViewUtils.getPreference("SOCIAL_TOKEN").length() > 0;
        if (hasToken) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            String token = ViewUtils.getPreference("SOCIAL_TOKEN");
            Task task = auth.signInWithCredential(FacebookAuthProvider.getCredential(token));
            // Only a successful sign-in reaches ReportCheckListener; a failed one is handled by
            // the failure listener added below, which runs onFailure.
            task.addOnCompleteListener(signInActivity, completed -> {
                if (completed.isSuccessful()) {
                    new ReportCheckListener<>(onComplete, signInActivity, onFailure).onComplete(completed);
                }
            });
            task.addOnFailureListener(new ErrorCallbackListener(onFailure));
        } else if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // Tasks.forResult(null) is an already-completed successful task, so
            // ReportCheckListener treats the existing session the same way as a sign-in that has
            // just finished.
            new ReportCheckListener<>(onComplete, signInActivity, onFailure).onComplete(Tasks.forResult(null));
        }

        return Unit.INSTANCE;
    }

    public LoginProgressAction(DialogHelper.DeleteAccountAction deleteAccountAction) {
        super(0);
        this$0 = deleteAccountAction;
    }
}
