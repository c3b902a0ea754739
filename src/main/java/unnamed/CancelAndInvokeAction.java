/*
 * Builds a no-argument callback that cancels an AlertDialog and then runs a follow-up Function0.
 * Kinds 0, 1 and 2 run the same code, and each cancels the dialog before invoking the callback.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelAndInvokeAction extends Lambda implements Function0 {
  public CancelAndInvokeAction(final int i, final Object obj, final Object obj2) {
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
          // Kinds outside 0 to 2 reach throw null and raise a NullPointerException.
          throw null;
        }
        ((AlertDialog) this.owner).cancel();
        ((Function0) this.callback).invoke();
        return Unit.INSTANCE;
      }
      ((AlertDialog) this.owner).cancel();
      ((Function0) this.callback).invoke();
      return Unit.INSTANCE;
    }
    ((AlertDialog) this.owner).cancel();
    ((Function0) this.callback).invoke();
    return Unit.INSTANCE;
  }

  // Selects which of the merged callbacks runs.
  public final int kind;
  public final Object owner;
  /**
   * Held as Object and cast to Function0 only when invoked, so an argument of another type fails
   * then with a ClassCastException.
   */
  public final Object callback;
}
