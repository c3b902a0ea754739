/*
 * A shared do-nothing callback of no arguments: INSTANCE can be passed wherever a Function0 is
 * needed, and invoke only returns Unit.
 */
package app.workout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyCallback extends Lambda implements Function0 {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public EmptyCallback() {
        super(0);
    }
}
