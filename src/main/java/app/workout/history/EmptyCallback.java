package app.workout.history;

import n0.Unit;
import n0.q.a.Function0;
import n0.q.b.Lambda;

/**
 * A shared callback that does nothing. It holds no state, so one instance serves every caller.
 */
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
