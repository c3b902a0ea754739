/*
 * Loads exercises similar to the current one by running the load-exercise use case with the
 * exercise's name, muscle group, equipment and category, launched in viewModelScope. The response
 * and any error reach the caller's lambdas as they are, with no filtering or mapping here.
 */
package app.exercise.details

import androidx.lifecycle.viewModelScope
import app.usecases.LoadExerciseUseCase
import kotlinx.coroutines.launch
import usecase.handler.BaseUseCase

fun ExerciseDetailsViewModel.getSimilarExerciseHistory(exerciseName: String,
                                                       muscleGroup: String, equipment: String,
                                                       category: String, onError: (t: Throwable) -> Unit,
                                                       onSuccess: (response: LoadExerciseUseCase.LoadExerciseResult) -> Unit) = viewModelScope.launch{
    // The four strings are passed positionally, so their order must match LoadExerciseParams'
    // parameters.
    repository.execute(loadExerciseUseCase, LoadExerciseUseCase.LoadExerciseParams(exerciseName, muscleGroup, equipment, category), object: BaseUseCase.UseCaseCallback<LoadExerciseUseCase.LoadExerciseResult>{
        override fun onSuccess(response: LoadExerciseUseCase.LoadExerciseResult) {
            onSuccess(response)
        }

        override fun onError(t: Throwable) {
            onError(t)
        }

        override fun onComplete() {

        }
    })
 }
