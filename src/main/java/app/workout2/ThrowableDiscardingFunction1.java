/*
 * Shared one-argument function that casts its argument to Throwable, passes it with "it" to
 * n0.q.b.g.e, and returns n0.m.a.
 */
package app.workout2;

public final class ThrowableDiscardingFunction1 extends n0.q.b.h_2 implements n0.q.a.l {
    public static final ThrowableDiscardingFunction1 instance = new ThrowableDiscardingFunction1();

    public ThrowableDiscardingFunction1() {
        super(1);
    }

    @Override
    public Object k(Object obj) {
        n0.q.b.g.e((Throwable) obj, "it");
        return n0.m.a;
    }
}
