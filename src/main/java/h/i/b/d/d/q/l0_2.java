/*
 * Implements j0_2 by forwarding each call over an IBinder. The three void methods that take an int
 * write only that int into a Parcel and pass it to U8 with codes 13, 12 and 15. The boolean and
 * object queries send an empty Parcel to T8 and pass the returned Parcel to v.e or h.d.c.a.a.M for
 * the result.
 */
package h.i.b.d.d.q;

import android.os.IBinder;
import android.os.Parcel;
import h.i.b.d.k.g.s;
import h.i.b.d.k.g.v;

public final class l0_2 extends s implements j0_2 {
    public l0_2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISession");
    }

    public final void c6(int value) {
        Parcel data = S8();
        data.writeInt(value);
        U8(13, data);
    }

    public final boolean Z() {
        Parcel reply = T8(5, S8());
        boolean result = v.e(reply);
        reply.recycle();
        return result;
    }

    public final void z3(int value) {
        Parcel data = S8();
        data.writeInt(value);
        U8(12, data);
    }

    public final h.i.b.d.h.a k5() {
        return h.d.c.a.a.M(T8(1, S8()));
    }

    public final boolean f5() {
        Parcel reply = T8(9, S8());
        boolean result = v.e(reply);
        reply.recycle();
        return result;
    }

    public final void y5(int value) {
        Parcel data = S8();
        data.writeInt(value);
        U8(15, data);
    }
}
