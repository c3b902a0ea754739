/*
 * Function0 that does nothing, used where addAnswer requires a completion callback but nothing
 * should follow. The shared INSTANCE serves every such call.
 */
package app.assessment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda<Unit> implements Function0<Unit> {
    @Override
    public Unit invoke() { return Unit.INSTANCE;
    }

    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }
}
