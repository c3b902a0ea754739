package app.ads;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import kotlin.jvm.internal.Ref;

/**
 * Carries the show action and the flag, which starts false and turns true once the reward is earned.
 */
public final class RewardCallback extends RewardedAdCallback {
    public final InterstitialLoader.RewardedShowAction callback;
    public final Ref.BooleanRef ref;

    public RewardCallback(InterstitialLoader.RewardedShowAction callback, Ref.BooleanRef ref) {
        this.callback = callback;
        this.ref = ref;
    }

    /** The user watched the ad to the end: the flag of the show action turns true. */
    @Override
    public void onUserEarnedReward(RewardItem reward) {
        ref.element = true;
    }

    /** The ad closed: what it gates goes on if the reward was earned, else the failure path. */
    @Override
    public void onRewardedAdClosed() {
        (ref.element ? callback.success : callback.failure).invoke();
    }

    /** No ad could be shown (none loaded, or the network served none): the failure path. */
    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        callback.failure.invoke();
    }
}
