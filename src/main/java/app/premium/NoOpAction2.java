/*
 * Zero-argument callback that does nothing; its shared INSTANCE is used as the cancel action of
 * the booking form.
 */
package app.premium;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction2 extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction2 INSTANCE = new NoOpAction2();

    public NoOpAction2() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
