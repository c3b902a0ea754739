/*
 * Holds one rewarded ad and one interstitial slot. showInterstitial runs onShown at once when the
 * current rewarded ad is loaded. Otherwise it swaps in a fresh RewardedAd and loads it, and
 * DismissOnAdCallback runs onShown whether loading succeeds or fails. showAd goes through this
 * with a RewardedShowAction, whose RewardCallback chooses success or failure. AdInitializer fills
 * and shows the interstitial field.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sellalia.MEApplication;
import com.sellalia.R;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import common.InflateUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class InterstitialLoader {
    public final String adUnitId;
    public RewardedAd rewardedAd;
    public InterstitialAd interstitial;

    /**
     * The RewardedAd just made is not loaded yet, so this call replaces it and starts a preload
     * with no dialog and nothing to run afterwards.
     */
    public InterstitialLoader() {
        adUnitId = "YOUR_REWARDED_AD_UNIT_ID";
        rewardedAd = new RewardedAd(MEApplication.getAppContext(), adUnitId);
        showInterstitial(false, null, NoOpCallback.INSTANCE);
    }

    /**
     * When rewardedAd.isLoaded() is true, onShown runs at once. Otherwise a new rewardedAd replaces the
     * old one, a request is sent, and onShown runs later from DismissOnAdCallback.
     */
    public final void showInterstitial(boolean loading, Activity activity, Function0<Unit> onShown) {
        if (rewardedAd.isLoaded()) {
            onShown.invoke();
        } else {
            Ref.ObjectRef dialogRef = new Ref.ObjectRef<>();
            Dialog dialog = null;
            dialogRef.element = null;
            // A progress dialog is built only when loading is true and an activity is given;
            // otherwise dialogRef stays null and there is nothing to dismiss.
            if (loading) {
                if (activity != null) {
                    String message = MEApplication.getAppContext().getString(R.string.loading);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_progress_without_cancel, null,
                            builder);
                    // The progress dialog cannot be cancelled by the user.
                    builder.setCancelable(false);
                    dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        InflateUtils.setWindowBackground(0, window);
                    }
                    TextView messageView = (TextView) dialogView.findViewById(R.id.progress_msg_desc);
                    messageView.setText(message);
                }
                dialogRef.element = dialog;
            }
            // The field is replaced before loading, so RewardedShowAction, which reads rewardedAd
            // when invoked, shows this newly loaded instance.
            rewardedAd = new RewardedAd(MEApplication.getAppContext(), adUnitId);
            DismissOnAdCallback adCallback = new DismissOnAdCallback(dialogRef, onShown);
            RewardedAd ad = rewardedAd;
            // Request with a registered test device.
            ad.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build(), adCallback);
        }
    }

    /**
     * Loads with a progress dialog if needed, then shows the rewarded ad; success runs only if the
     * reward was earned before the ad closed.
     */
    public final void showAd(Activity activity, Function0<Unit> success, Function0<Unit> failure) {
        showInterstitial(true, activity, new RewardedShowAction(activity, success, failure));
    }

    /**
     * Shows the loaded rewarded ad in the given activity.
     */
    public final class RewardedShowAction extends Lambda implements Function0 {
        private final Activity activity;
        /** What the ad gates: run once the reward is earned; failure otherwise. */
        public final Function0<Unit> success;
        /**
         * Runs when the ad closes without a reward or cannot be shown, as RewardCallback decides.
         */
        public final Function0<Unit> failure;

        public RewardedShowAction(Activity activity, Function0<Unit> success, Function0<Unit> failure) {
            super(0);
            this.activity = activity;
            this.success = success;
            this.failure = failure;
        }

        @Override
        public Object invoke() {
            // Each show gets a fresh flag, so a reward earned during an earlier show cannot mark
            // this one as rewarded.
            Ref.BooleanRef rewarded = new Ref.BooleanRef();
            rewarded.element = false;
            RewardCallback rewardCallback = new RewardCallback(this, rewarded);
            InterstitialLoader.this.rewardedAd.show(activity, rewardCallback);
            return Unit.INSTANCE;
        }
    }
}
