/*
 * Wraps a ThankYouDialogAction as a no-argument callback that cancels the dialog held by its
 * submitAction; kinds 0 and 1 run the same code.
 */
package unnamed;

import app.store.itemdetails.ThankYouDialogAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelAction extends Lambda implements Function0 {
  public CancelAction(final int i, final Object obj) {
    super(0);
    this.kind = i;
    this.owner = obj;
  }

  @Override
  public final Object invoke() {
    int i = this.kind;
    if (i != 0) {
      if (i != 1) {
        // Any kind other than 0 or 1 reaches throw null, which raises a NullPointerException.
        throw null;
      }
      ((ThankYouDialogAction) this.owner).submitAction.dialog.cancel();
      return Unit.INSTANCE;
    }
    ((ThankYouDialogAction) this.owner).submitAction.dialog.cancel();
    return Unit.INSTANCE;
  }

  // Selects which of the merged callbacks runs.
  public final int kind;
  public final Object owner;
}
