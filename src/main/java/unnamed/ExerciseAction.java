/*
 * Routes one ExerciseModel to an ExerciseListener as a no-argument callback, with kind choosing
 * which listener method receives it.
 */
package unnamed;

import com.sellalia.fitness.exercises.ExerciseModel;

import app.exercises.ui.ExerciseListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExerciseAction extends Lambda implements Function0 {
  public ExerciseAction(final int i, final Object obj, final Object obj2) {
    super(0);
    this.kind = i;
    this.owner = obj;
    this.arg = obj2;
  }

  @Override
  public final Object invoke() {
    int i = this.kind;
    if (i != 0) {
      // Kind 1 reports an edit, kind 2 a removal and kind 0 a selection; any other kind reaches
      // throw null and raises a NullPointerException.
      if (i == 1) {
        ((ExerciseListener) this.owner).onExerciseEdited((ExerciseModel) this.arg);
        return Unit.INSTANCE;
      } else if (i != 2) {
        throw null;
      } else {
        ((ExerciseListener) this.owner).onExerciseRemoved((ExerciseModel) this.arg);
        return Unit.INSTANCE;
      }
    } else {
      ((ExerciseListener) this.owner).onExerciseSelected((ExerciseModel) this.arg);
      return Unit.INSTANCE;
    }
  }

  /**
   * The model handed to the listener, cast to ExerciseModel only at invoke time, so a wrong type
   * fails then.
   */
  public final Object arg;
  public final Object owner;
  // Selects which of the merged callbacks runs.
  public final int kind;
}
