// Stand-in for the Google Mobile Ads SDK's AdRequest: not the real library; a request that no ad network here fills.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The answer to every request here: the network had no ad for it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            // The device id is dropped here, unlike the SDK, which marks that device to be served
            // test ads.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
