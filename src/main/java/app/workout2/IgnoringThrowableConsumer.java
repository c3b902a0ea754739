/*
 * Shared consumer that casts each value to Throwable and then drops it.
 */
package app.workout2;

public final class IgnoringThrowableConsumer<T> implements l0.c.j.b {
    public static final IgnoringThrowableConsumer instance = new IgnoringThrowableConsumer();

    @Override
    public void a(Object value) {
        Throwable error = (Throwable)value;
    }
}
