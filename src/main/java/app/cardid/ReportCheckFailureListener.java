package app.cardid;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed report deletion invokes onFailure: the Firebase user is not deleted and no sign-out
 * follows.
 */
public final class ReportCheckFailureListener implements OnFailureListener {
    public final ReportCheckListener reportCheckListener;

    public ReportCheckFailureListener(ReportCheckListener reportCheckListener) {
        this.reportCheckListener = reportCheckListener;
    }

    @Override
    public final void onFailure(Exception exc) {
        this.reportCheckListener.onFailure.invoke();
    }
}
