/*
 * Rewarded-ad load callback used by InterstitialLoader.showInterstitial. It treats success and
 * failure alike: it dismisses the dialog held in dialogRef, which is null when none was built,
 * then runs onDone. The caller's next step therefore goes ahead even when no ad loaded.
 */
package app.ads;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class DismissOnAdCallback extends RewardedAdLoadCallback {
    public final Ref.ObjectRef dialogRef;
    public final Function0 onDone;

    public DismissOnAdCallback(Ref.ObjectRef dialogRef, Function0 onDone) {
        this.dialogRef = dialogRef;
        this.onDone = onDone;
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        AlertDialog dialog = (AlertDialog) dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }
        onDone.invoke();
    }

    @Override
    public void onRewardedAdLoaded() {
        AlertDialog dialog = (AlertDialog) dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }
        onDone.invoke();
    }
}
