package unnamed;

import com.sellalia.repositories.fitness.Model2;

import app.garbevel.WorkoutsAdapter.WorkoutListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards one Model2 to a WorkoutListener. Kind 0 deletes the workout, 1 opens the start-mode
 * chooser, 2 shows its exercises and 3 opens it in the creator (the row's delete, edit, start and
 * card).
 */
public final class ModelAction extends Lambda<Unit> implements Function0<Unit> {
  public ModelAction(final int i, final Object obj, final Object obj2) {
    super(0);
    this.kind = i;
    this.owner = obj;
    this.arg = obj2;
  }

  @Override
  public final Unit invoke() {
    int i = this.kind;
    if (i != 0) {
      if (i != 1) {
        if (i == 2) {
          ((WorkoutListener) this.owner).onStartClick((Model2) this.arg);
          return Unit.INSTANCE;
        } else if (i != 3) {
          // Kinds outside 0 to 3 throw NullPointerException. The casts throw ClassCastException if
          // owner or arg have other types.
          throw null;
        } else {
          ((WorkoutListener) this.owner).onCardClick((Model2) this.arg);
          return Unit.INSTANCE;
        }
      } else {
        ((WorkoutListener) this.owner).onEditClick((Model2) this.arg);
        return Unit.INSTANCE;
      }
    } else {
      ((WorkoutListener) this.owner).onDeleteClick((Model2) this.arg);
      return Unit.INSTANCE;
    }
  }

  public final Object arg;
  public final Object owner;
  // Selects which of the merged callbacks runs.
  public final int kind;
}
