/*
 * Shared single instance whose a accepts any value and does nothing.
 */
package app.workout2;

public final class EmptyConsumer<T> implements l0.c.j.b<Object> {
    public static final EmptyConsumer instance = new EmptyConsumer();

    @Override
    public final void a(Object value) {
    }
}
