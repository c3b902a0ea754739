/*
 * Implements k0_2 over an IBinder. E0 and c7 send empty Parcels to T8 with codes 7 and 1 and hand
 * the reply to h.d.c.a.a.M. o1 and w1 fill a Parcel and send it through U8.
 */
package h.i.b.d.d.q;

import android.os.IBinder;
import android.os.Parcel;
import h.i.b.d.k.g.s;
import h.i.b.d.k.g.v;

public final class n0_2 extends s implements k0_2 {
    public n0_2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    public final h.i.b.d.h.a E0() {
        return h.d.c.a.a.M(T8(7, S8()));
    }

    public final h.i.b.d.h.a c7() {
        return h.d.c.a.a.M(T8(1, S8()));
    }

    public final void o1(m0_2 callback) {
        Parcel data = S8();
        v.c(data, callback);
        U8(2, data);
    }

    public final void w1(boolean first, boolean second) {
        Parcel data = S8();
        // the first flag is always sent as true
        v.a(data, true);
        data.writeInt(second ? 1 : 0);
        U8(6, data);
    }
}
