/*
 * A shared one-argument callback whose k method ignores its argument and returns n0.m.a.
 */
package app.premium;

public final class NoOpHandler extends n0.q.b.h_2 implements n0.q.a.l {

    public static final NoOpHandler INSTANCE = new NoOpHandler();

    public NoOpHandler() {
        super(1);
    }

    @Override
    public Object k(Object obj) {
        return n0.m.a;
    }

}
