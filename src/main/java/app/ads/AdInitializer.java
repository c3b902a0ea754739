/*
 * Shows an interstitial for an InterstitialLoader and loads one first when needed. The only shared
 * state is loader.interstitial. When no loaded ad is there, run replaces the field, requests an ad
 * and attaches an AdLoadListener. That listener invokes ShowWhenLoaded both when the ad loads and
 * when loading fails. At that moment ShowWhenLoaded reads loader.interstitial again and calls show
 * on whatever ad it finds.
 */
package app.ads;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * If the current interstitial is loaded, it is shown and run returns. Otherwise
 * a new one replaces it and gets a request and a listener.
 */
public final class AdInitializer implements Runnable {
    public final InterstitialLoader loader;
    public final Context context;

    @Override
    public final void run() {
        InterstitialAd interstitial = loader.interstitial;
        if (interstitial != null) {
            // Checks whether the interstitial is already loaded.
            boolean loaded = interstitial.isLoaded();
            if (loaded) {
                InterstitialAd current = loader.interstitial;
                if (current != null) {
                    current.show();
                }
                return;
            }
        }
        InterstitialLoader owner = loader;
        Context context = this.context;
        // This class reads the loader's field when it is invoked, not the ad created below, so if
        // a later run has replaced the field, the newer ad is the one shown.
        final class ShowWhenLoaded extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                InterstitialAd ad = AdInitializer.this.loader.interstitial;
                if (ad != null) {
                    ad.show();
                }
                return Unit.INSTANCE;
            }

            ShowWhenLoaded() {
                super(0);
            }
        }
        ShowWhenLoaded onLoaded = new ShowWhenLoaded();
        (owner.interstitial = new InterstitialAd(context)).setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        InterstitialAd created = owner.interstitial;
        if (created != null) {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            created.loadAd(requestBuilder.build());
        }
        InterstitialAd withListener = owner.interstitial;
        if (withListener != null) {
            withListener.setAdListener(new AdLoadListener(onLoaded));
        }
    }

    public AdInitializer(InterstitialLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }
}
