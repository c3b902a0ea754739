package app.cardid;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;

import h.i.b.d.k.k.wf;
import h.i.b.d.k.k.zf;
import h.i.d.q.h0.t0;
import h.i.d.q.v0;

/**
 * Runs once the report document is deleted. It deletes the current Firebase user and passes the
 * outcome to SignOutListener.
 */
public final class SignInListener<TResult> implements OnSuccessListener<Void> {
    public final ReportCheckListener reportCheckListener;

    public SignInListener(ReportCheckListener reportCheckListener) {
        this.reportCheckListener = reportCheckListener;
    }

    @Override
    public void onSuccess(Void unused) {
        FirebaseAuth instance = FirebaseAuth.getInstance();
        h.i.d.q.p currentUser = instance.f;
        // With no signed-in user nothing happens, and neither onSuccess nor onFailure is invoked.
        if (currentUser != null) {
            // delete the signed-in Firebase user
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(h.i.d.d.d(((t0) currentUser).i));
            h.i.b.b.l1.b.l(currentUser);
            wf authApi = firebaseAuth.e;
            v0 deleteCallback = new v0(firebaseAuth, currentUser);
            zf deleteRequest = new zf();
            deleteRequest.e(currentUser);
            deleteRequest.f(deleteCallback);
            deleteRequest.g(deleteCallback);
            Task<Void> deleteTask = authApi.b(deleteRequest);
            if (deleteTask != null) {
                SignOutListener signOutListener = new SignOutListener<>(this);
                // Runs on the main thread because the listener finishes and starts activities.
                deleteTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, signOutListener);
            }
        }
    }
}
