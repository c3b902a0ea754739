/*
 * Extension on WorkoutPlansViewModel that runs the plan-detail use case for one plan model through
 * the view model's dataRepository and exerciseRepository. The use case's start, success and error
 * events are forwarded to the three caller-supplied lambdas. On success, the handler receives the
 * exercises, targets and equipments in that order.
 */
package app.workout.description

import androidx.recyclerview.widget.RecyclerView
import usecase.handler.BaseUseCase.UseCaseCallback
import com.sellalia.repositories.fitness.Model2
import com.sellalia.repositories.fitness.WorkoutPlansDR
import app.usecases.WorkoutPlanUseCase

suspend fun WorkoutPlansViewModel.getWorkoutPlanDescription(
    model: WorkoutPlansDR.Model,
    onErrorHandler: (Throwable) -> Unit,
    onLoadingHandler: () -> Unit,
    onSuccessHandler: (ArrayList<Model2>, Set<String>, Set<String>) -> Unit,
) {
    return dataRepository.execute(exerciseRepository,
        WorkoutPlanUseCase.RequestValues(model),
        object : UseCaseCallback<WorkoutPlanUseCase.ResponseValue> {
            override fun onSuccess(response: WorkoutPlanUseCase.ResponseValue) = onSuccessHandler(response.exercises, response.targets, response.equipments)
            override fun onError(t: Throwable) = onErrorHandler(t)
            override fun onStarted() = onLoadingHandler()
        },
    )
}
