/*
 * Shared consumer whose a ignores every value it receives.
 */
package app.workout2;

public final class NoOpConsumer<T> implements l0.c.j.b<Object> {
    public static final NoOpConsumer instance = new NoOpConsumer();

    @Override
    public final void a(Object value) {
    }
}
