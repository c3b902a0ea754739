/*
 * Forwards a Throwable to a stored one-argument function after a non-null check. Async creates one
 * with kind 0 as a doOnError hook and one with kind 1 as the subscriber's error consumer, and both
 * kinds do the same thing.
 */
package app.ui;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorConsumer<T> implements Consumer {
    public final int kind;
    public final Object function;

    public ErrorConsumer(int kind, Object function) {
        this.kind = kind;
        this.function = function;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Any kind other than 0 or 1 throws a NullPointerException from throw null, so function is
        // only cast and called for those two kinds.
        switch (kind) {
            case 0:
                Throwable it = (Throwable) obj;
                Function1 lVar = (Function1) function;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                lVar.invoke(it);
                return;
            case 1:
                Throwable it2 = (Throwable) obj;
                Function1 lVar2 = (Function1) function;
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                lVar2.invoke(it2);
                return;
            default:
                throw null;
        }
    }
}
