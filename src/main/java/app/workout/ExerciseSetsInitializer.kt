/*
 * For each exercise not yet in the map, this callback attaches blank sets, stores the exercise,
 * records its muscle part and category names on the plans object, and updates the shared counter
 * and flag.
 */
package app.workout

import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.exercises.ExerciseSetModel
import com.sellalia.repositories.fitness.WorkoutPlansDR
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ExerciseSetsInitializer(private val plans: WorkoutPlansDR,
  private val exerciseMap: HashMap<String, ExerciseModel>, private val setCount: Int,
  private val remaining: Ref.IntRef, private val changed: Ref.BooleanRef) :
  Lambda<Unit>(1), (ExerciseModel) -> Unit {
  override fun invoke(ex: ExerciseModel) {
    if (!exerciseMap.containsKey(ex.id)) {
      val list = ArrayList<ExerciseSetModel>()
      // Set labels run from "1" to setCount, so a setCount of 3 gives "1", "2" and "3", and zero
      // or less gives an empty list.
      for (i in 1..setCount) {
        list.add(
          ExerciseSetModel("$i", "", "", 0))
      }
      ex.exerciseSets = list
      exerciseMap[ex.id!!] = ex
      plans.musclePartNames.add(ex.musclePart.toString())
      plans.categoryNames.add(ex.categoryName.toString())
      remaining.element--
      changed.element = true
    }
  }
}
