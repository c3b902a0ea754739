package app.cardid;

import n0.Unit;
import n0.q.a.Function0;
import n0.q.b.Lambda;

/**
 * A shared callback that does nothing. One stateless instance is reused everywhere.
 */
public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public NoOpAction() {
        super(0);
    }
}
