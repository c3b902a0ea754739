/*
 * Default error handler chosen by bit 4 of the runInBackground mask: a one-argument function that
 * only requires the Throwable to be non-null and otherwise returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultError extends Lambda implements Function1 {
    public static final DefaultError INSTANCE = new DefaultError();

    @Override
    public Object invoke(Object t) {
        Intrinsics.checkNotNullParameter((Throwable) t, "it");
        return Unit.INSTANCE;
    }

    public DefaultError() {
        super(1);
    }
}
