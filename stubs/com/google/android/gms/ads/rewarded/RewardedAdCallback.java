// Stand-in for the Google Mobile Ads SDK's RewardedAdCallback: not the real library.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    /** A show with no ad loaded. */
    public static final int ERROR_CODE_NOT_READY = 2;

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
