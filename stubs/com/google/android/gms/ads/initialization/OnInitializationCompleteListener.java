// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener: not the real library.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
