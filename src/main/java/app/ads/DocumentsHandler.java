package app.ads;

import h.b.a.a.a$d;
import h.b.a.a.a$e;
import h.i.d.z.x;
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
        x snapshot = (x) o;
        CallbackInvoker callback = new CallbackInvoker(this);
        List<h.i.d.z.g> documents = snapshot.d();
        if (((ArrayList) documents).size() > 0) {
            SyncQueriesAction query = new SyncQueriesAction(snapshot);
            DateStampCallback onSuccess = new DateStampCallback(callback);
            ThrowableIgnorer onError = ThrowableIgnorer.INSTANCE;
            NoOpAction onFinally = NoOpAction.INSTANCE;
            // Runs the query in the background and handles the result on the main thread.
            h.b.a.a.a$b callable = new h.b.a.a.a$b(query);
            l0.c.k.b.b.a(callable, "callable is null");
            l0.c.k.d.b.c fromCallable = new l0.c.k.d.b.c<>(callable);
            l0.c.d io = l0.c.l.a.a_5;
            l0.c.k.b.b.a(io, "scheduler is null");
            l0.c.k.d.b.e ioQuery = new l0.c.k.d.b.e<>(fromCallable, io);
            l0.c.d mainThread = l0.c.g.a.a.a_5;
            // Throws here, before anything is scheduled, if the main scheduler is unset.
            if (mainThread == null) {
                throw new NullPointerException("scheduler == null");
            }
            l0.c.k.b.b.a(mainThread, "scheduler is null");
            l0.c.k.d.b.d observed = new l0.c.k.d.b.d<>(ioQuery, mainThread);
            h.b.a.a.a$c afterSuccess = new h.b.a.a.a$c<>(onSuccess);
            l0.c.k.b.b.a(afterSuccess, "onAfterSuccess is null");
            // Both error hooks use ThrowableIgnorer, so a failed query is dropped and
            // DateStampCallback never runs.
            new l0.c.k.d.b.a<>(observed, afterSuccess).a(new h.b.a.a.a$a<>(0, onError)).a(new a$d<>(onFinally))
                    .b(a$e.a, new h.b.a.a.a$a<>(1, onError));
        }
        // Runs right after the chain is set up, without waiting for it. When the query then
        // succeeds, DateStampCallback runs it again, so onComplete can run twice.
        callback.invoke();
        return Unit.INSTANCE;
    }

    public DocumentsHandler(Function0 onComplete) {
        super(1);
        this.onComplete = onComplete;
    }
}
