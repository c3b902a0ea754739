/*
 * Loads statistics for one exercise by running the exercise-stats use case through the view
 * model's repository inside viewModelScope, so the work is tied to the view model's lifetime. The
 * callback object only relays: the response or error goes unchanged to the caller's lambdas.
 */
package app.exercise.details

import androidx.lifecycle.viewModelScope
import app.usecases.ExerciseStatsUseCase
import kotlinx.coroutines.launch
import usecase.handler.BaseUseCase

fun ExerciseDetailsViewModel.getExerciseHistory(exerciseId: String,
                                                onError: (Throwable) -> Unit,
                                                onSuccess: (response: ExerciseStatsUseCase.ResponseValue) -> Unit) = viewModelScope.launch {
    
    repository.execute(exerciseStatsUsecase, ExerciseStatsUseCase.RequestValues(exerciseId), object: BaseUseCase.UseCaseCallback<ExerciseStatsUseCase.ResponseValue>{
        override fun onSuccess(response: ExerciseStatsUseCase.ResponseValue) {
            // Local parameters take priority over the object's own members in Kotlin, so this
            // calls the outer lambda and not this override.
            onSuccess(response)
        }

        override fun onError(t: Throwable) {
            onError(t)
        }

        override fun onComplete() {

        }

    })
}
