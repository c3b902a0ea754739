/*
 * Shared no-op Kotlin function of no arguments that returns Unit, for places that need a Function0
 * callback that does nothing.
 */
package app.assessments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
