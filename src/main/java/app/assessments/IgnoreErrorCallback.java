package app.assessments;

import n0.Unit;
import n0.q.a.Function1;
import n0.q.b.Lambda;

/**
 * A one-argument callback that discards its input, for failures that need no handling.
 */
public final class IgnoreErrorCallback extends Lambda implements Function1 {
   public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

   public IgnoreErrorCallback() {
      super(1);
   }

   @Override
   public Object invoke(Object error) {
      return Unit.INSTANCE;
   }
}
