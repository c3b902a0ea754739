/*
 * Binder stub for the session-provider interface: S8 answers incoming calls by code, writing a
 * no-exception header and then a single result into the reply. It assumes this object is an n.a
 * whose enclosing provider is an h.i.b.d.k.g.i; otherwise the casts throw ClassCastException.
 */
package h.i.b.d.d.q;

import android.os.IInterface;
import android.os.Parcel;
import h.i.b.d.k.g.v;

public abstract class q extends h.i.b.d.k.g.a implements IInterface {
    public q() {
        super("com.google.android.gms.cast.framework.ISessionProvider");
    }

    public final boolean S8(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        // Codes other than 1 to 4 write nothing to the reply and return false.
                        return false;
                    }
                    reply.writeNoException();
                    reply.writeInt(12451009);
                    return true;
                }
                String text = ((n.a) this).outer.b_3;
                reply.writeNoException();
                reply.writeString(text);
                return true;
            }
            boolean flag = ((h.i.b.d.k.g.i) ((n.a) this).outer).d.k;
            reply.writeNoException();
            v.a(reply, flag);
            return true;
        }
        String argument = data.readString();
        // Code 1 reads one string and builds its result from that string, the provider's a, b_3, d
        // and f, and an i made from a, d and e.
        h.i.b.d.k.g.i provider = (h.i.b.d.k.g.i) ((n.a) this).outer;
        h.i.b.d.h.a wrapped = new c(provider.a, provider.b_3, argument, provider.d, provider.f,
                new h.i.b.d.d.q.o.i.i(provider.a, provider.d, provider.e)).b();
        reply.writeNoException();
        v.c(reply, wrapped);
        return true;
    }
}
