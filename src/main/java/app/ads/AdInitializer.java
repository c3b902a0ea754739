package app.ads;

import android.content.Context;
import android.os.RemoteException;

import h.i.b.d.k.a.kd;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * If the current interstitial passes the P() check, e() is called on it and run returns. Otherwise
 * a new one replaces it and gets a request and a listener.
 */
public final class AdInitializer implements Runnable {
    public final InterstitialLoader loader;
    public final Context context;

    @Override
    public final void run() {
        h.i.b.d.a.k interstitial = loader.interstitial;
        if (interstitial != null) {
            // Checks whether the interstitial is already loaded.
            kd adImpl = interstitial.a;
            // Stays false when adImpl.e is null or the remote call throws, so both cases fall
            // through to creating a new interstitial.
            boolean loaded = false;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                if (adImpl.e != null) {
                    loaded = adImpl.e.P();
                }
            } catch (RemoteException e) {
                h.i.b.b.l1.g.W3("#007 Could not call remote method.", e);
            }
            if (loaded) {
                h.i.b.d.a.k current = loader.interstitial;
                if (current != null) {
                    current.e();
                }
                return;
            }
        }
        InterstitialLoader owner = loader;
        Context context = this.context;
        final class ShowWhenLoaded extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Reads loader.interstitial at call time, so it acts on whichever instance is
                // current then, not on the one created below.
                h.i.b.d.a.k ad = AdInitializer.this.loader.interstitial;
                if (ad != null) {
                    ad.e();
                }
                return Unit.INSTANCE;
            }

            ShowWhenLoaded() {
                super(0);
            }
        }
        ShowWhenLoaded onLoaded = new ShowWhenLoaded();
        (owner.interstitial = new h.i.b.d.a.k(context)).c("YOUR_INTERSTITIAL_AD_UNIT_ID");
        h.i.b.d.a.k created = owner.interstitial;
        if (created != null) {
            h.i.b.d.a.e.a requestBuilder = new h.i.b.d.a.e.a();
            created.a(new h.i.b.d.a.e(requestBuilder));
        }
        h.i.b.d.a.k withListener = owner.interstitial;
        if (withListener != null) {
            withListener.b(new AdLoadListener(onLoaded));
        }
    }

    public AdInitializer(InterstitialLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }
}
