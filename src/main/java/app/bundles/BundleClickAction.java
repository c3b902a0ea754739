/*
 * Zero-argument callback that starts a bundle purchase. When invoked, it reads the current text of
 * the view holder's days field and passes that text, with the bundle captured at construction, to
 * the adapter callback's startBundlePurchase.
 */
package app.bundles;

import android.widget.TextView;

import app.stats.ShareTextDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BundleClickAction extends Lambda<Unit> implements Function0<Unit> {
  public final BundlesAdapter.BundleViewHolder view;
  public final BundlesAdapter.Callback callback;
  public final ShareTextDetails bundle;

  public BundleClickAction(BundlesAdapter.BundleViewHolder viewHolder, BundlesAdapter.Callback callback,
      ShareTextDetails bundle) {
    super(0);
    this.view = viewHolder;
    this.callback = callback;
    this.bundle = bundle;
  }

  @Override
  public Unit invoke() {
    BundlesAdapter.Callback listener = this.callback;
    ShareTextDetails selectedBundle = this.bundle;
    TextView inputView = view.getDaysText();
    // If the holder has no days view, String.valueOf receives null and yields the literal text
    // "null" rather than an empty string.
    listener.startBundlePurchase(selectedBundle, String.valueOf(inputView != null ? inputView.getText() : null));
    return Unit.INSTANCE;
  }
}
