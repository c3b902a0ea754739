package app.ads;

import app.ui.Async;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * With an empty snapshot only onComplete runs. Otherwise SyncQueriesAction runs on the io
 * scheduler and its result is observed on the main thread.
 */
public final class DocumentsHandler extends Lambda implements Function1 {
    public final Function0 onComplete;

    @Override
    public Object invoke(Object o) {
        QuerySnapshot snapshot = (QuerySnapshot) o;
        CallbackInvoker callback = new CallbackInvoker(this);
        List<DocumentSnapshot> documents = snapshot.getDocuments();
        if (((ArrayList) documents).size() > 0) {
            SyncQueriesAction query = new SyncQueriesAction(snapshot);
            DateStampCallback onSuccess = new DateStampCallback(callback);
            ThrowableIgnorer onError = ThrowableIgnorer.INSTANCE;
            NoOpAction onFinally = NoOpAction.INSTANCE;
            // Runs the query in the background and handles the result on the main thread.
            // Both error hooks use ThrowableIgnorer, so a failed query is dropped and
            // DateStampCallback never runs.
            Async.INSTANCE.runInBackground(query, onSuccess, onError, onFinally);
        } else {
            // With an empty snapshot there is nothing to sync, so onComplete runs right away.
            callback.invoke();
        }
        return Unit.INSTANCE;
    }

    public DocumentsHandler(Function0 onComplete) {
        super(1);
        this.onComplete = onComplete;
    }
}
