/*
 * Declares the session binder interface and, in its nested abstract class, a factory that turns an
 * IBinder into that interface.
 */
package h.i.b.d.d.q;

import android.os.IBinder;
import android.os.IInterface;

public interface j0_2 extends IInterface {
    void c6(int value);

    boolean Z();

    void z3(int value);

    h.i.b.d.h.a k5();

    boolean f5();

    void y5(int value);

    public static abstract class a extends h.i.b.d.k.g.a implements j0_2 {
        protected a() {
            super(null);
        }

        public static j0_2 T8(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface finds an implementation only for a binder in the same process; a
            // remote binder returns null here and falls through to the l0_2 proxy, while a null
            // binder already returned null above.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ISession");
            if (localInterface instanceof j0_2) {
                return (j0_2) localInterface;
            }
            return new l0_2(iBinder);
        }
    }
}
