/*
 * Forwards a tapped plan card's plan to the click listener given at construction.
 */
package app.workout.description

import com.sellalia.repositories.fitness.WorkoutPlansDR

/** A plan card's click: the plan goes to the tab, which opens its description. */
internal class SelectPlanAction(
    private val listener: WorkoutPlansAdapter.WorkoutPlanClickListener,
    private val plan: WorkoutPlansDR.Model
) : () -> Unit {
    override fun invoke() = listener.onWorkoutSelected(plan)
}
