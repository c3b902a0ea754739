/*
 * Forwards every value unchanged to handler.k and discards what handler.k returns.
 */
package app.workout2;

public final class FunctionConsumer<T> implements l0.c.j.b<Object> {
    public final n0.q.a.l handler;

    public FunctionConsumer(n0.q.a.l handler) {
        this.handler = handler;
    }

    @Override
    public final void a(Object value) {
        this.handler.k(value);
    }
}
