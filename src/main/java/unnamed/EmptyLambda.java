/*
 * Provides two shared callbacks, first and second, that take no argument, do nothing and return
 * Unit; only their kind differs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyLambda extends Lambda implements Function0 {
  public static final EmptyLambda first = new EmptyLambda(0);
  public static final EmptyLambda second = new EmptyLambda(1);
  // Selects which of the merged callbacks runs.
  public final int kind;

  public EmptyLambda(final int p01) {
    super(0);
    this.kind = p01;
  }

  @Override
  public final Object invoke() {
    int i = this.kind;
    if (i != 0) {
      if (i != 1) {
        // Kinds other than 0 or 1, possible only through the public constructor, reach throw null
        // and raise a NullPointerException.
        throw null;
      }
      return Unit.INSTANCE;
    }
    return Unit.INSTANCE;
  }
}
