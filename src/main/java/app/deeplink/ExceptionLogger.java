/*
 * Shared failure listener that only checks that the exception is non-null and otherwise discards
 * it; nothing is logged or rethrown.
 */
package app.deeplink;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class ExceptionLogger implements OnFailureListener {
    public static final ExceptionLogger INSTANCE = new ExceptionLogger();

    @Override
    public final void onFailure(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }
}
