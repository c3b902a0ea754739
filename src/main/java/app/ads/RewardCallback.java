package app.ads;

import kotlin.jvm.internal.Ref;

/**
 * Carries the show action and the flag, which starts false. It defines no overrides.
 */
public final class RewardCallback extends h.i.b.d.a.c0.b {
    public final InterstitialLoader.RewardedShowAction callback;
    public final Ref.BooleanRef ref;

    public RewardCallback(InterstitialLoader.RewardedShowAction callback, Ref.BooleanRef ref) {
        this.callback = callback;
        this.ref = ref;
    }
}
