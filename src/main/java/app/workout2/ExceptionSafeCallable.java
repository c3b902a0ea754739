package app.workout2;

import java.util.concurrent.Callable;

public final class ExceptionSafeCallable<V> implements Callable<Object> {
    public final n0.q.a.a action;

    public ExceptionSafeCallable(n0.q.a.a action) {
        this.action = action;
    }

    @Override
    public final Object call() {
        try {
            return this.action.a();
        } catch (Exception e) {
            return n0.m.a;
        }
    }
}
