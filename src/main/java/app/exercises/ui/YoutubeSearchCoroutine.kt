/*
 * Runs the YouTube search use case through the view model's repository handler. The raw query
 * string is wrapped in a SearchQuery, and the use case's start, success and error callbacks are
 * forwarded to the given lambdas.
 */
package app.exercises.ui

import app.usecases.YoutubeSearchUseCase
import com.sellalia.repositories.fitness.SearchQuery
import usecase.handler.BaseUseCase

/**
 * This is a suspend function, so it must be called from a coroutine, for example one launched in a
 * view model scope.
 */
suspend fun ExerciseSelectionViewModel.searchYoutube(
    query: String,
    onError: (Throwable) -> Unit,
    onStarted: () -> Unit,
    onSuccess: (YoutubeSearchUseCase.ResponseValue) -> Unit
) =
    repository.execute(
        exerciseManager,
        YoutubeSearchUseCase.RequestValues(SearchQuery(query = query)),
        object :
            BaseUseCase.UseCaseCallback<YoutubeSearchUseCase.ResponseValue> {
            override fun onSuccess(response: YoutubeSearchUseCase.ResponseValue) {
                onSuccess.invoke(response)
            }

            override fun onError(t: Throwable) {
                onError.invoke(t)
            }

            override fun onStarted() {
                onStarted.invoke()
            }
        }
    )
