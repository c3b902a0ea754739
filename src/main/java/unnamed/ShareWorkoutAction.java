/*
 * Handles the two outcomes of sharing a workout as a no-argument callback on
 * app.garbevel.ShareWorkoutAction, a different class with the same simple name, whose menuHandler
 * holds the fragment and the workout. Kind 0 shares a message with the workout's name and the
 * short link from $shareLink; kind 1 shows a timed negative alert saying the ad was closed before
 * it finished.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import app.cardid.DialogHelper;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareWorkoutAction extends Lambda implements Function0 {
  public final Object owner;
  // Selects which of the merged callbacks runs.
  public final int kind;

  public ShareWorkoutAction(final int p01, final Object p12) {
    super(0);
    this.kind = p01;
    this.owner = p12;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        FragmentActivity activity;
        // The owner type is written fully qualified because this class has the same simple name.
        activity = ((app.garbevel.ShareWorkoutAction) this.owner).menuHandler.fragment.requireActivity();
        ViewUtils.shareText(activity, "Checkout my awesome workout \"" + ((app.garbevel.ShareWorkoutAction) this.owner).menuHandler.workout.getName() + "\" using Northwind Fitness!\n" + ((app.garbevel.ShareWorkoutAction) this.owner).$shareLink.getShortLink());
        return Unit.INSTANCE;
      default:
        break;
      case 1:
        FragmentActivity dialogActivity;
        dialogActivity = ((app.garbevel.ShareWorkoutAction) this.owner).menuHandler.fragment.requireActivity();
        DialogHelper.INSTANCE.showTimedNegativeAlert(dialogActivity, "<h3>Couldn't share ☹️</h3><br><br>You closed the Ad before it's completed. Please wait for the Ad to finish so that you can share the workout", 3000L);
        return Unit.INSTANCE;
    }
    // Unknown kinds break out of the switch and reach throw null, raising a NullPointerException.
    throw null;
  }
}
