/*
 * Wraps an IBinder as the reconnection-service interface: each call writes its arguments into a
 * Parcel in a fixed order and passes it to an inherited helper with a numeric code.
 */
package h.i.b.d.d.q;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import h.i.b.d.k.g.s;
import h.i.b.d.k.g.v;

public final class i0_2 extends s implements g0 {
    public i0_2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    public final int u6(Intent intent, int flags, int startId) {
        Parcel data = S8();
        v.d(data, intent);
        data.writeInt(flags);
        data.writeInt(startId);
        Parcel reply = T8(2, data);
        int result = reply.readInt();
        // The int is read before recycling, because a recycled Parcel goes back to the platform
        // pool and must not be used again.
        reply.recycle();
        return result;
    }

    public final void onDestroy() {
        U8(4, S8());
    }

    public final IBinder m0(Intent intent) {
        Parcel data = S8();
        v.d(data, intent);
        Parcel reply = T8(3, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }

    public final void t0() {
        U8(1, S8());
    }
}
