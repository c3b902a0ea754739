/*
 * Starts removing the signed-in user's data once an earlier task completes, without checking
 * whether that task succeeded. It deletes the USERS document keyed by the SOCIAL_UID preference
 * and, on success, the REPORTS document with the same key. SignInListener and SignOutListener then
 * delete the Firebase account and sign out. Every listener runs on the main thread. onSuccess is
 * invoked from SignOutListener after the account deletion succeeds. onFailure runs if either
 * document deletion fails or the account deletion fails. The activity is kept so the last step can
 * finish it and open the login screen.
 */
package app.cardid;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import app.util.ViewUtils;

import kotlin.jvm.functions.Function0;

public final class ReportCheckListener<TResult> implements OnCompleteListener<Object> {
    public final Function0 onSuccess;
    public final Activity activity;
    public final Function0 onFailure;

    public ReportCheckListener(Function0 onSuccess, Activity activity, Function0 onFailure) {
        this.onSuccess = onSuccess;
        this.activity = activity;
        this.onFailure = onFailure;
    }

    @Override
    public final void onComplete(Task<Object> task) {
        DocumentReference userDocument;
        try {
            userDocument = FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID"));
        } catch (Exception e) {
            // If the reference cannot be built, the exception goes to logException and neither callback
            // runs.
            ViewUtils.logException(e);
            userDocument = null;
        }
        if (userDocument != null) {
            // If delete() yields null, no listener is attached and neither callback ever runs.
            Task<Void> deleteTask = userDocument.delete();
            if (deleteTask != null) {
                // once the user document is deleted, delete the report document, then the account
                OnSuccessListener<Void> successListener = new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        // SOCIAL_UID is read again here rather than reused from the outer step, so
                        // the REPORTS path uses whatever value the preference holds at this
                        // moment.
                        Task<Void> reportTask = FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID")).delete();
                        SignInListener signInListener = new SignInListener<>(ReportCheckListener.this);
                        reportTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, signInListener);
                        ReportCheckFailureListener failureListener = new ReportCheckFailureListener(ReportCheckListener.this);
                        reportTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
                    }
                };
                deleteTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                // A failed user-document deletion stops the chain before the REPORTS document or
                // the account is touched.
                OnFailureListener failureListener = new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception e) {
                        ReportCheckListener.this.onFailure.invoke();
                    }
                };
                deleteTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
            }
        }
    }
}
