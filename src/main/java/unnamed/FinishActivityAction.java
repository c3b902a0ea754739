/*
 * Gives an ItemDetailsHost a no-argument callback that finishes the host's activity; kinds 0 and 1
 * behave the same.
 */
package unnamed;

import app.gym.ui.store.itemdetails.ItemDetailsHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda implements Function0 {
  public final Object owner;
  // Selects which of the merged callbacks runs.
  public final int kind;

  public FinishActivityAction(final int p01, final Object p12) {
    super(0);
    this.kind = p01;
    this.owner = p12;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        ((ItemDetailsHost) this.owner).activity.finish();
        return Unit.INSTANCE;
      // Unknown kinds break out of the switch to throw null, which raises a NullPointerException.
      default:
        break;
      case 1:
        ((ItemDetailsHost) this.owner).activity.finish();
        return Unit.INSTANCE;
    }
    throw null;
  }
}
