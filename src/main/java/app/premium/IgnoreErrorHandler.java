/*
 * A shared one-argument callback whose k method casts its argument to Throwable, passes it to
 * n0.q.b.g.e with the label "it", and returns n0.m.a.
 */
package app.premium;

public final class IgnoreErrorHandler extends n0.q.b.h_2 implements n0.q.a.l {

    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    public IgnoreErrorHandler() {
        super(1);
    }

    @Override
    public Object k(Object obj) {
        n0.q.b.g.e((Throwable) obj, "it");
        return n0.m.a;
    }

}
