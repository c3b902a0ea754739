/*
 * Builds a no-argument callback that cancels an AlertDialog and then reports a choice to a
 * one-argument callback. The value passed on equals kind, so kind 2 cancels and then calls the
 * callback with 2.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelAndSelectAction extends Lambda implements Function0 {
  public CancelAndSelectAction(final int i, final Object obj, final Object obj2) {
    super(0);
    this.kind = i;
    this.owner = obj;
    this.callback = obj2;
  }

  @Override
  public final Object invoke() {
    int i = this.kind;
    if (i != 0) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            // Any kind below 0 or above 3 reaches throw null and raises a NullPointerException.
            throw null;
          }
          ((AlertDialog) this.owner).cancel();
          ((Function1) this.callback).invoke(3);
          return Unit.INSTANCE;
        }
        ((AlertDialog) this.owner).cancel();
        ((Function1) this.callback).invoke(2);
        return Unit.INSTANCE;
      }
      ((AlertDialog) this.owner).cancel();
      ((Function1) this.callback).invoke(1);
      return Unit.INSTANCE;
    }
    ((AlertDialog) this.owner).cancel();
    ((Function1) this.callback).invoke(0);
    return Unit.INSTANCE;
  }

  // Selects which of the merged callbacks runs.
  public final int kind;
  public final Object owner;
  /**
   * Cast to Function1 on each call and given a boxed Integer equal to kind.
   */
  public final Object callback;
}
