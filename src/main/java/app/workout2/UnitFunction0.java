/*
 * Shared zero-argument function that performs nothing in a and returns n0.m.a.
 */
package app.workout2;

public final class UnitFunction0 extends n0.q.b.h_2 implements n0.q.a.a {
    public static final UnitFunction0 instance = new UnitFunction0();

    public UnitFunction0() {
        super(0);
    }

    @Override
    public Object a() {
        return n0.m.a;
    }
}
