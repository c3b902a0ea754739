/*
 * Defers to the owning DocumentsHandler's onComplete, reading that field at call time.
 * DocumentsHandler runs it directly or after DateStampCallback stores the date.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackInvoker extends Lambda implements Function0 {
    public final DocumentsHandler owner;

    @Override
    public Object invoke() {
        owner.onComplete.invoke();
        return Unit.INSTANCE;
    }

    public CallbackInvoker(DocumentsHandler owner) {
        super(0);
        this.owner = owner;
    }
}
