/*
 * A shared one-argument function that discards its argument; DocumentsHandler uses it as the error
 * hook, so failed queries go unreported.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThrowableIgnorer extends Lambda implements Function1 {
    public static final ThrowableIgnorer INSTANCE = new ThrowableIgnorer();

    @Override
    public Object invoke(Object o) {
        return Unit.INSTANCE;
    }

    public ThrowableIgnorer() {
        super(1);
    }
}
