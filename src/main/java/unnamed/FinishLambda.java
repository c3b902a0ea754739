/*
 * Kotlin function that finishes the mainActivity of a DynamicLinkListener and returns Unit. Ids 0
 * and 1 act the same way, and any other value throws NullPointerException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.deeplink.DynamicLinkListener;

import kotlin.jvm.internal.Lambda;

public final class FinishLambda extends Lambda<Unit> implements Function0<Unit> {
    public final int $id;
    public final Object owner;

    public FinishLambda(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Unit invoke() {
        int i = this.$id;
        if (i == 0) {
            ((DynamicLinkListener) this.owner).mainActivity.finish();
            return Unit.INSTANCE;
        } else if (i == 1) {
            ((DynamicLinkListener) this.owner).mainActivity.finish();
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
