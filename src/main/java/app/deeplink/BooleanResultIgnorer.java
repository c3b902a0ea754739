/*
 * Shared one-argument callback that unboxes its argument as a Boolean and discards it, returning
 * Unit; a null argument throws on unboxing and a non-Boolean fails the cast.
 */
package app.deeplink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanResultIgnorer extends Lambda implements Function1 {
    public static final BooleanResultIgnorer INSTANCE = new BooleanResultIgnorer();

    public BooleanResultIgnorer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
