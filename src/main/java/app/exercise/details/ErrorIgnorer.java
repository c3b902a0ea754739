/*
 * A callback that takes any error value, does nothing with it and returns Unit; FIRST and SECOND
 * are shared instances built with kinds 0 and 1.
 */
package app.exercise.details;

public final class ErrorIgnorer implements kotlin.jvm.functions.Function1 {
   public static final ErrorIgnorer FIRST;
   public static final ErrorIgnorer SECOND;
   public final int kind;

   static {
      FIRST = new ErrorIgnorer(0);
      SECOND = new ErrorIgnorer(1);
   }

   public ErrorIgnorer(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object error) {
      return kotlin.Unit.INSTANCE;
   }
}
