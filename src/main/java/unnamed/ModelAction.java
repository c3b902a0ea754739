package unnamed;

import com.sellalia.repositories.fitness.Model2;

import app.garbevel.WorkoutListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards one Model2 to a WorkoutListener. Kind 0 selects the workout, 1 edits it, 2 shares it
 * and 3 removes it.
 */
public final class ModelAction extends Lambda implements Function0 {
  public ModelAction(final int i, final Object obj, final Object obj2) {
    super(0);
    this.kind = i;
    this.owner = obj;
    this.arg = obj2;
  }

  @Override
  public final Object invoke() {
    int i = this.kind;
    if (i != 0) {
      if (i != 1) {
        if (i == 2) {
          ((WorkoutListener) this.owner).onWorkoutShared((Model2) this.arg);
          return Unit.INSTANCE;
        } else if (i != 3) {
          // Kinds outside 0 to 3 throw NullPointerException. The casts throw ClassCastException if
          // owner or arg have other types.
          throw null;
        } else {
          ((WorkoutListener) this.owner).onWorkoutRemoved((Model2) this.arg);
          return Unit.INSTANCE;
        }
      } else {
        ((WorkoutListener) this.owner).onWorkoutEdited((Model2) this.arg);
        return Unit.INSTANCE;
      }
    } else {
      ((WorkoutListener) this.owner).onWorkoutSelected((Model2) this.arg);
      return Unit.INSTANCE;
    }
  }

  public final Object arg;
  public final Object owner;
  // Selects which of the merged callbacks runs.
  public final int kind;
}
