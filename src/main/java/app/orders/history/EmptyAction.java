/*
 * No-op zero-argument callback shared through INSTANCE; the order history cancel dialog receives
 * it as one of its actions, so that action does nothing more.
 */
package app.orders.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {
  public static final EmptyAction INSTANCE = new EmptyAction();

  public EmptyAction() {
    super(0);
  }

  @Override
  public Unit invoke() {
    return Unit.INSTANCE;
  }
}
