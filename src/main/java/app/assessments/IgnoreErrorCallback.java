/*
 * Shared Kotlin function of one argument that discards the argument and returns Unit. It suits
 * error callbacks, such as SnapshotListener's onError, that need no handling.
 */
package app.assessments;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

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
