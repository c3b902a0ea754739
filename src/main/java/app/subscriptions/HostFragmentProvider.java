/*
 * Zero-argument supplier whose a() returns the i0.m.d.m instance given to its constructor,
 * unchanged on every call.
 */
package app.subscriptions;

import i0.m.d.m;

public final class HostFragmentProvider extends n0.q.b.h_2 implements n0.q.a.a {

    public final m host;

    public HostFragmentProvider(m fragment) {
        super(0);
        this.host = fragment;
    }

    @Override
    public Object a() {
        return this.host;
    }

}
