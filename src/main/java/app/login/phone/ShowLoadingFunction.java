/*
 * Kotlin Function1 run with a phone credential. It shows a non-cancellable progress dialog with
 * the loading string and starts signInWithCredential on the presenter's FirebaseAuth. It then
 * registers an AuthResultHandler on the main thread. That handler closes the progress dialog
 * through DismissDialogAction and passes the signed-in user, or null, to saveUserProfile. invoke
 * returns at once, and the sign-in finishes later.
 */
package app.login.phone;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.login.ViewIds;

import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.login.LoginActivityMVP.Presenter;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.PhoneAuthCredential;

import common.InflateUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowLoadingFunction extends Lambda<Unit> implements Function1<PhoneAuthCredential, Unit> {
    public final Presenter presenter;

    @Override
    public Unit invoke(PhoneAuthCredential p1) {
        PhoneAuthCredential credential = p1;

        Intrinsics.checkNotNullParameter(credential, "it");
        Activity activity = this.presenter.getActivity();
        String msg = MEApplication.getAppContext().getString(R.string.loading);
        Intrinsics.checkNotNullExpressionValue(msg, "MEApplication.applicatio\u2026tString(R.string.loading)");
        // These checks only guard the local activity and message against null before the dialog is
        // built.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(msg, "message");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The builder is passed with the layout, and the returned view is where the message text
        // is written.
        View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_progress_without_cancel, null, builder);

        // Progress dialog that cannot be cancelled
        builder.setCancelable(false);
        // Uses create() rather than show(), so the window background can be changed before the
        // dialog appears.
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog.create()");
        Window window = dialog.getWindow();
        if (window != null) {
            // Skipped when the dialog has no window.
            InflateUtils.setWindowBackground(0, window);
        }
        Intrinsics.checkNotNullExpressionValue(dialogView, "dialogView");
        TextView message = (TextView) dialogView.findViewById(ViewIds.progress_msg_desc);
        Intrinsics.checkNotNullExpressionValue(message, "dialogView.progress_msg_desc");
        message.setText(msg);
        // Shown before the sign-in starts, so the dialog is on screen for the whole task.
        dialog.show();

        // Sign in with the phone credential; the dialog is dismissed once the task completes
        Presenter presenter = this.presenter;
        DismissDialogAction dismissAction = new DismissDialogAction(dialog);
        // Raw Task type, which lets it accept AuthResultHandler, an OnCompleteListener<Object>.
        Task task = presenter.firebaseAuth.signInWithCredential(credential);
        AuthResultHandler<Object> listener = new AuthResultHandler<>(presenter, dismissAction);
        // MAIN_THREAD keeps the toast and the dialog dismissal in AuthResultHandler on the UI
        // thread.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
        return Unit.INSTANCE;
    }

    public ShowLoadingFunction(Presenter presenter) {
        // Arity 1 for the Kotlin Lambda base.
        super(1);
        this.presenter = presenter;
    }
}
