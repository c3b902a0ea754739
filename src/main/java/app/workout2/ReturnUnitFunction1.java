/*
 * Shared one-argument function that ignores its argument and always returns n0.m.a.
 */
package app.workout2;

public final class ReturnUnitFunction1 extends n0.q.b.h_2 implements n0.q.a.l {
    public static final ReturnUnitFunction1 instance = new ReturnUnitFunction1();

    public ReturnUnitFunction1() {
        super(1);
    }

    @Override
    public Object k(Object obj) {
        return n0.m.a;
    }
}
