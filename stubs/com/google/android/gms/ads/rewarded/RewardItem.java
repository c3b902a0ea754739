// Stand-in for the Google Mobile Ads SDK's RewardItem: not the real library; no reward is ever earned here.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
