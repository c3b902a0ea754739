package app.ads;

import kotlin.jvm.functions.Function0;

/**
 * Invokes the callback whether the ad loads or fails to load.
 */
public final class AdLoadListener extends h.i.b.d.a.c {
    public final Function0 callback;

    public AdLoadListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void b() {
    }

    @Override
    public void d(h.i.b.d.a.l adError) {
        callback.invoke();
    }

    @Override
    public void f() {
    }

    /**
     * Only d and g run the callback. The other overrides ignore their events.
     */
    @Override
    public void g() {
        callback.invoke();
    }

    @Override
    public void h() {
    }

    @Override
    public void y() {
    }
}
