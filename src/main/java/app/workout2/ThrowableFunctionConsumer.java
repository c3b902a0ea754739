/*
 * Casts each value to Throwable, passes it with "it" to n0.q.b.g.d, then forwards it to handler.k.
 */
package app.workout2;

public final class ThrowableFunctionConsumer<T> implements l0.c.j.b {
    public final n0.q.a.l handler;

    public ThrowableFunctionConsumer(n0.q.a.l handler) {
        this.handler = handler;
    }

    @Override
    public void a(Object value) {
        Throwable error = (Throwable)value;
        n0.q.a.l currentHandler = this.handler;
        n0.q.b.g.d(error, "it");
        currentHandler.k(error);
    }
}
