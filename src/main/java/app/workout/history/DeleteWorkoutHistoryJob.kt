/*
 * Runs the exercise use case for one workout id through the view model's repository and exercise
 * store. It calls onDeleted only when that use case reports success.
 */
package app.workout.history

import app.usecases.ExerciseUseCase
import usecase.handler.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteWorkoutHistoryJob(
    private val viewModel: WorkoutHistoryViewModel,
    private val workoutId: String,
    private val onDeleted: () -> Unit
) {
    /**
     * run suspends for as long as repository.execute does, and start wraps it in a main-thread
     * coroutine.
     */
    suspend fun run() {
        viewModel.repository.execute(
            viewModel.exerciseStore,
            ExerciseUseCase.RequestValues(workoutId),
            object : BaseUseCase.UseCaseCallback<ExerciseUseCase.ResponseValue> {
                override fun onSuccess(response: ExerciseUseCase.ResponseValue) {
                    onDeleted.invoke()
                }

                override fun onError(t: Throwable) {
                }

                override fun onComplete() {}
            }
        )
    }

    /** Runs the delete in scope. */
    fun start(scope: CoroutineScope) = scope.launch(Dispatchers.Main) { run() }
}
