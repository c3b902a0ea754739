/*
 * Per-exercise callback that adds an exercise to the owner's exercises map only when its id is
 * absent, then decrements the shared counter and sets the changed flag.
 */
package app.workout

import com.sellalia.fitness.exercises.ExerciseModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ExerciseCacheFiller(private val owner: WorkoutGenerator,
  private val remaining: Ref.IntRef, private val changed: Ref.BooleanRef) : Lambda<Unit>(1),
  (ExerciseModel) -> Unit {

  override fun invoke(ex: ExerciseModel) {
    if (!owner.exercises.containsKey(ex.id)) {
      owner.exercises[ex.id!!] = ex
      remaining.element--
      changed.element = true
    }
  }
}
