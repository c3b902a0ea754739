// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: not the real library; the assets of a native ad, of which none is ever loaded here.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();
}
