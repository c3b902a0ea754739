// Stand-in for the Google Mobile Ads SDK's MobileAds (play-services-ads): not the real library; there is no ad network here, so starting it only reports that it is done.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs before initialize returns, unlike the SDK, which reports completion
        // later, once start-up is done.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
