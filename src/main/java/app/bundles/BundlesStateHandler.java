/*
 * Reacts to each state of the bundle-loading use case by updating BundlesActivity. A success hides
 * the progress bar and replaces the adapter's bundle list, an empty result only hides the bar, and
 * a loading state shows it. Any other state leaves the screen unchanged. The activity's
 * bundlesAdapter must already be set before a success arrives.
 */
package app.bundles;

import android.widget.ProgressBar;

import app.stats.ShareTextDetails;
import app.usecases.BundlesUseCase;
import app.util.ViewUtils;

import com.sellalia.R;
import com.sellalia.gym_user_ui.bundles.BundlesActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import usecase.handler.LiveDataState;

public final class BundlesStateHandler extends Lambda<Unit>
    implements Function1<LiveDataState<BundlesUseCase.ResponseValue>, Unit> {
  public final BundlesActivity activity;

  public BundlesStateHandler(BundlesActivity bundlesActivity) {
    super(1);
    this.activity = bundlesActivity;
  }
  
  @NotNull
  @Override
  public Unit invoke(@NotNull LiveDataState<BundlesUseCase.ResponseValue> state) {
    ProgressBar loadingBar;
    if (state instanceof LiveDataState.LiveDataSuccess) {
      ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.msg_pb);
      if (progressBar != null) {
        ViewUtils.hide(progressBar);
      }

      BundlesAdapter adapter = this.activity.bundlesAdapter;

      // The success value is cast to ResponseValue, and the whole list is swapped in;
      // notifyDataSetChanged then redraws every row instead of diffing.
      Object value = ((LiveDataState.LiveDataSuccess) state).getValue();
      ArrayList<ShareTextDetails> bundleItems = ((BundlesUseCase.ResponseValue) value).bundles;
      adapter.setBundles(bundleItems);
      adapter.notifyDataSetChanged();

    } else if (state instanceof LiveDataState.EmptyState) {
      loadingBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.msg_pb);
      if (loadingBar != null) {
        ViewUtils.hide(loadingBar);
      }

    } else if (state instanceof LiveDataState.LoadingState) {
      // The bar is found through the activity's cached lookup by the id msg_pb, the same view the
      // other branches hide.
      loadingBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.msg_pb);
      ViewUtils.show(loadingBar);
    }

    return Unit.INSTANCE;
  }
}
