/*
 * Adapts a Kotlin no-argument function to a Play services failure listener: any task failure runs
 * the callback, and the exception itself is ignored.
 */
package app.cardid;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function0;

public final class ErrorCallbackListener implements OnFailureListener {
    public final Function0 callback;

    public ErrorCallbackListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exc) {
        this.callback.invoke();
    }
}
