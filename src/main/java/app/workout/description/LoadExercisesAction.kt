/*
 * Builds one exercise adapter per workout for a plan's description and returns the adapters
 * alongside the workouts themselves.
 */
package app.workout.description

import androidx.recyclerview.widget.RecyclerView
import app.exercises.ui.ExerciseAdapter
import com.sellalia.repositories.fitness.Model2

/**
 * The plan description's lists, built off the main thread: slot 0 holds one exercise list per
 * workout (a tap on an exercise's icon opens its details), slot 1 the workouts, in the same order.
 */
internal class LoadExercisesAction(
    private val owner: WorkoutPlanDescriptionFragment,
    private val workouts: ArrayList<Model2>
) : () -> Array<Any> {
    override fun invoke(): Array<Any> {
        val adapters = ArrayList<RecyclerView.Adapter<*>>()
        workouts.forEach { workout ->
            adapters.add(ExerciseAdapter(owner, true).apply { setExercises(ArrayList(workout.exercises.values)) })
        }
        // Index i of the adapters belongs to index i of the workouts.
        return arrayOf(adapters, workouts)
    }
}
