/*
 * A shared do-nothing callback; WorkoutsHistoryFragment passes its INSTANCE as the success action
 * of a workout deletion, so nothing more happens afterwards.
 */
package app.workout.history;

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
