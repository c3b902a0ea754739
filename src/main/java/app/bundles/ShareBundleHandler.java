/*
 * Handles the result of the share-text use case on the bundles screen. Only a success acts: it
 * logs a select_content analytics event through the activity's FirebaseAnalytics, then opens the
 * share flow with the text from the result. Loading, empty and error states are ignored.
 */
package app.bundles;

import android.os.Bundle;

import app.usecases.ShareTextUseCase;
import app.util.ViewUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellalia.gym_user_ui.bundles.BundlesActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import usecase.handler.LiveDataState;

public final class ShareBundleHandler extends Lambda<Unit>
    implements Function1<LiveDataState<ShareTextUseCase.ShareTextResult>, Unit> {
  public final BundlesActivity activity;

  public ShareBundleHandler(BundlesActivity bundlesActivity) {
    super(1);
    this.activity = bundlesActivity;
  }
  
  @NotNull
  @Override
  public Unit invoke(@NotNull LiveDataState<ShareTextUseCase.ShareTextResult> state) {
    if (state instanceof LiveDataState.LiveDataSuccess) {
      FirebaseAnalytics firebaseAnalytics = this.activity.firebaseAnalytics;

      // The parameters are fixed: method names the bundle share and item_id is always "1",
      // whatever text is shared.
      Bundle parameters = new Bundle();
      parameters.putString("method", "Share Bundle");
      parameters.putString("item_id", "1");
      firebaseAnalytics.logEvent("select_content", parameters);
      ViewUtils.shareText(this.activity,
          ((ShareTextUseCase.ShareTextResult) ((LiveDataState.LiveDataSuccess) state).getValue()).sharedText);
    }
    return Unit.INSTANCE;
  }
}
