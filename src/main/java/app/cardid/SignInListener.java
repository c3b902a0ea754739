/*
 * Runs after the REPORTS document is deleted: it deletes the currently signed-in Firebase user and
 * passes the deletion result, success or failure, to SignOutListener on the main thread.
 */
package app.cardid;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.auth.FirebaseUser;

public final class SignInListener<TResult> implements OnSuccessListener<Void> {
    public final ReportCheckListener reportCheckListener;

    public SignInListener(ReportCheckListener reportCheckListener) {
        this.reportCheckListener = reportCheckListener;
    }

    @Override
    public void onSuccess(Void unused) {
        FirebaseAuth instance = FirebaseAuth.getInstance();
        FirebaseUser currentUser = instance.getCurrentUser();
        // With no signed-in user nothing is deleted, and neither callback of the owning
        // ReportCheckListener runs.
        if (currentUser != null) {
            Task<Void> deleteTask = currentUser.delete();
            if (deleteTask != null) {
                SignOutListener signOutListener = new SignOutListener<>(this);
                deleteTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, signOutListener);
            }
        }
    }
}
