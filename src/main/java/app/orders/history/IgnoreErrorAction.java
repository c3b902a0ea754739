/*
 * Callback that takes an exception and discards it; the order history fragment passes INSTANCE as
 * the snapshot listener's error handler, so query errors produce no visible effect.
 */
package app.orders.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreErrorAction extends Lambda<Unit> implements Function1<Exception, Unit> {
  public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

  public IgnoreErrorAction() {
    super(1);
  }

  @Override
  public Unit invoke(Exception exception) {
    return Unit.INSTANCE;
  }
}
