package app.garbevel;

import n0.Unit;
import n0.q.a.Function0;
import n0.q.b.Lambda;

public final class EmptyAction extends Lambda implements Function0
{
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction()
    {
        super(0);
    }

    @Override
    public Object invoke()
    {
        return Unit.INSTANCE;
    }
}
