package app.exercises.ui

import app.usecases.ExerciseSearchUseCase
import usecase.handler.BaseUseCase

/**
 * Adapts the use case callback to three lambdas. The query is wrapped in RequestValues, and each
 * callback forwards its argument unchanged.
 */
suspend fun ExercisesListViewModel.getExercisesHelper(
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

            override fun onComplete() {
                onComplete.invoke()
            }
        })
