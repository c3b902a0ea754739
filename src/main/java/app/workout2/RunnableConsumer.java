/*
 * Ignores each received value and runs action.a once per call.
 */
package app.workout2;

public final class RunnableConsumer<T> implements l0.c.j.b {
    public final n0.q.a.a action;

    public RunnableConsumer(n0.q.a.a action) {
        this.action = action;
    }

    @Override
    public void a(Object value) {
        this.action.a();
    }
}
