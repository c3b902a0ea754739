package app.assessments;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class NullCheckedSuccessHandler<TResult> implements OnSuccessListener<h.i.d.z.x> {
    public final Function1 $callback;

    public NullCheckedSuccessHandler(Function1 $callback) {
        this.$callback = $callback;
    }

    @Override
    public void onSuccess(h.i.d.z.x document) {
        // A null result is dropped, so the callback never runs and gets no signal.
        if (document != null) {
            this.$callback.invoke(document);
        }

    }
}
