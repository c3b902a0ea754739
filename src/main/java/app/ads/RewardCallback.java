package app.ads;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import kotlin.jvm.internal.Ref;

/**
 * Carries the show action and the flag, which starts false. It defines no overrides.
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
}
