/*
 * A shared completion listener for Boolean tasks that ignores every outcome, success or failure,
 * through its single INSTANCE.
 */
package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class IgnoreBooleanListener<TResult> implements OnCompleteListener<Boolean> {
    public static final IgnoreBooleanListener INSTANCE = new IgnoreBooleanListener<>();

    @Override
    public final void onComplete(Task<Boolean> it) {
    }
}
