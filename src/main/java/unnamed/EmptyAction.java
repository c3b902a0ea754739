/*
 * Provides two shared no-argument callbacks, first and second, that do nothing but return Unit;
 * they differ only in kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda implements Function0 {
  public static final EmptyAction first = new EmptyAction(0);
  public static final EmptyAction second = new EmptyAction(1);
  // Selects which of the merged callbacks runs.
  public final int kind;

  public EmptyAction(final int p01) {
    super(0);
    this.kind = p01;
  }

  @Override
  public final Object invoke() {
    int i = this.kind;
    if (i != 0) {
      if (i != 1) {
        // A kind other than 0 or 1 can come only from the public constructor, and it raises a
        // NullPointerException here.
        throw null;
      }
      return Unit.INSTANCE;
    }
    return Unit.INSTANCE;
  }
}
