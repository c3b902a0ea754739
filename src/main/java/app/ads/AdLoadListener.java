package app.ads;

import com.google.android.gms.ads.AdListener;

import kotlin.jvm.functions.Function0;

/**
 * Invokes the callback whether the ad loads or fails to load.
 */
public final class AdLoadListener extends AdListener {
    public final Function0 callback;

    public AdLoadListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int adError) {
        callback.invoke();
    }

    @Override
    public void onAdLeftApplication() {
    }

    /**
     * Only the failed and loaded events run the callback. The other overrides ignore their events.
     */
    @Override
    public void onAdLoaded() {
        callback.invoke();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }
}
