// Stand-in for the Google Mobile Ads SDK's InitializationStatus: not the real library; the start of an SDK with no ad network behind it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
