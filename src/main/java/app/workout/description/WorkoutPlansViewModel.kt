/*
 * Holds the use cases that the plans tab and a plan's description read from, and starts building
 * the description in the ViewModel's scope.
 */
package app.workout.description

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecases.WorkoutPlanUseCase
import app.usecases.WorkoutPlansUseCase
import com.sellalia.repositories.fitness.Model2
import com.sellalia.repositories.fitness.WorkoutPlansDR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usecase.handler.UseCaseHandler

/** The plans tab and a plan's description: the plans in WORKOUT_PLANS, and a plan's workouts. */
class WorkoutPlansViewModel : ViewModel() {
    /**
     * One UseCaseHandler is shared: an existing instance is reused, otherwise a new one is created
     * and stored for later callers.
     */
    val dataRepository = UseCaseHandler.instance ?: UseCaseHandler().also { UseCaseHandler.instance = it }
    /**
     * Both use cases read the same WorkoutPlansDR.
     */
    private val plans = WorkoutPlansDR()
    val planRepository = WorkoutPlansUseCase(plans)
    val exerciseRepository = WorkoutPlanUseCase(plans)

    /** Builds the plan's week-by-day workouts (PlanDescriptionCoroutine); the handlers run on the main thread. */
    fun planDescription(
        workoutPlan: WorkoutPlansDR.Model,
        onSuccess: (ArrayList<Model2>, Set<String>, Set<String>) -> Unit,
        onError: (Throwable) -> Unit,
        onLoading: () -> Unit
    ) = viewModelScope.launch(Dispatchers.Main) {
        // The work is launched in viewModelScope and is cancelled when the ViewModel is cleared,
        // so its handlers may then never run.
        getWorkoutPlanDescription(workoutPlan, onError, onLoading, onSuccess)
    }
}
