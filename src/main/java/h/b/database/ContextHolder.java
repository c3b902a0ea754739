/*
 * Holds the application context passed in by DatabaseLifecycle and rejects null at construction.
 */
package h.b.database;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
    }
}
