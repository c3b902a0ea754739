/*
 * Passes workoutId as a document request to the workouts use case inside viewModelScope, for
 * deleting a workout, and calls onSuccess only when the use case reports success.
 */
package app.garbevel

import androidx.lifecycle.viewModelScope
import app.usecases.DocumentUseCase
import kotlinx.coroutines.launch
import usecase.handler.BaseUseCase

fun GarbeVelViewModel.deleteWorkout(workoutId: String, onSuccess: () -> Unit) = viewModelScope.launch {
    
    repository.execute(workoutsUsecase, DocumentUseCase.RequestValues(workoutId), object: BaseUseCase.UseCaseCallback<DocumentUseCase.ResponseValue>{
        override fun onSuccess(response: DocumentUseCase.ResponseValue) {
            onSuccess()
        }

        override fun onError(t: Throwable) {

        }

        override fun onComplete() {

        }

    })
}
