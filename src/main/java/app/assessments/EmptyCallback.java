package app.assessments;

import n0.Unit;
import n0.q.a.Function0;
import n0.q.b.Lambda;

/**
 * A no-argument callback that does nothing, for callers that need a Function0.
 */
public final class EmptyCallback extends Lambda implements Function0 {
   public static final EmptyCallback INSTANCE = new EmptyCallback();

   public EmptyCallback() {
      super(0);
   }

   @Override
   public Object invoke() {
      return Unit.INSTANCE;
   }
}
