/*
 * Wraps the exercise search use case in plain lambdas. getExercisesHelper passes the query to
 * repository.execute with a callback object that forwards each event. getExercises launches that
 * suspend call in viewModelScope, so it ends when the view model is cleared.
 */
package app.exercises.ui

import app.usecases.ExerciseSearchUseCase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import usecase.handler.BaseUseCase

suspend fun ExerciseListViewModel.getExercisesHelper(
    query: String,
    onError: (Throwable) -> Unit,
    onComplete: () -> Unit,
    onSuccess: (ExerciseSearchUseCase.ResponseValue) -> Unit
) =
    repository.execute(
        exerciseDataSource,
        ExerciseSearchUseCase.RequestValues(query),
        object :
            BaseUseCase.UseCaseCallback<ExerciseSearchUseCase.ResponseValue> {
            override fun onSuccess(response: ExerciseSearchUseCase.ResponseValue) {
                onSuccess.invoke(response)
            }

            override fun onError(t: Throwable) {
                onError.invoke(t)
            }

            // The onComplete lambda runs when the use case reports that it has started, not when
            // it ends. getExercises passes its onLoading lambda here.
            override fun onStarted() {
                onComplete.invoke()
            }
        })

/**
 * Runs the search in the view model's scope: onLoading as it starts, then onResults or onError.
 */
fun ExerciseListViewModel.getExercises(
    query: String,
    onError: (Throwable) -> Unit,
    onResults: (ExerciseSearchUseCase.ResponseValue) -> Unit,
    onLoading: () -> Unit
) = viewModelScope.launch { getExercisesHelper(query, onError, onLoading, onResults) }
