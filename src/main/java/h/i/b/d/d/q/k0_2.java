package h.i.b.d.d.q;

import android.os.IInterface;

/**
 * Session manager calls; n0_2 implements them over a binder.
 */
public interface k0_2 extends IInterface {
    h.i.b.d.h.a E0();

    h.i.b.d.h.a c7();

    void o1(m0_2 callback);

    void w1(boolean first, boolean second);
}
