/*
 * Saves every workout of the described plan into the user's own workouts, then closes the
 * description.
 */
package app.workout.description

import com.sellalia.firebase.collections.UserWorkoutsCollection

/**
 * What the plan's ad unlocks: each of the plan's week-by-day workouts that the description shows
 * is added to the user's workouts, then the description closes.
 */
internal class ShowUnlockAdAction(private val owner: WorkoutPlanDescriptionFragment) : () -> Unit {
    override fun invoke() {
        owner.workouts.forEach { workout ->
            val exercises = workout.exercises.values.mapTo(ArrayList<HashMap<Any, Any>>()) { exercise ->
                hashMapOf("exerciseId" to exercise.id!!, "comments" to (exercise.commentsToPerform ?: ""),
                    "rest" to (exercise.restToPerform ?: ""),
                    "sets" to exercise.exerciseSets.map { hashMapOf("setIndex" to it.id, "kg" to it.kg, "reps" to it.reps) })
            }
            // Type -1 with an empty document id stores each workout as a new one, and the
            // completion handler does nothing.
            UserWorkoutsCollection.save(UserWorkoutsCollection.Model(workout.name, workout.comment, workout.meGym,
                workout.workoutPlan, workout.workoutPlanImg, exercises, workout.timer), -1, "") {}
        }
        // The dismissal follows the save calls at once and does not wait for them to complete.
        owner.dismiss()
    }
}
