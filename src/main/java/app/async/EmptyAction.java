/*
 * A shared no-op action whose invocation does nothing and returns Unit, for use wherever a
 * zero-argument function is required.
 */
package app.async;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public EmptyAction() {
        super(0);
    }
}
