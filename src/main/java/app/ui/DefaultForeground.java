/*
 * Default success handler chosen by bit 2 of the runInBackground mask: it takes the background
 * result, discards it and returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultForeground extends Lambda implements Function1 {
    public static final DefaultForeground INSTANCE = new DefaultForeground();

    public DefaultForeground() {
        super(1);
    }

    @Override
    public Object invoke(Object t) {
        return Unit.INSTANCE;
    }
}
