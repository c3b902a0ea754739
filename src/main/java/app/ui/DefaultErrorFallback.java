/*
 * Default for the fourth runInBackground argument, chosen by bit 8 of the mask: a zero-argument
 * function with no effect that returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultErrorFallback extends Lambda implements Function0 {
    public static final DefaultErrorFallback INSTANCE = new DefaultErrorFallback();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public DefaultErrorFallback() {
        super(0);
    }
}
