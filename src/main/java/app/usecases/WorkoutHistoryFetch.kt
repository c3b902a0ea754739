/*
 * Adapts ModelSyncSource.syncModels to the use case framework. onlyComplete is passed through, and
 * each list that arrives is delivered as a FetchResponse to callback.
 */
package app.usecases

import app.exercises.ModelListSaveCallback
import app.exercises.ModelSyncSource
import com.sellalia.repositories.fitness.Model2
import usecase.handler.BaseUseCase

/**
 * The user's workout history. With onlyComplete the list already read once is answered again;
 * otherwise the history is listened to and each change reaches the callback.
 */
class WorkoutHistoryFetch(private val dataSource: ModelSyncSource) :
    BaseUseCase<WorkoutHistoryFetch.FetchParams, WorkoutHistoryFetch.FetchResponse>() {

    /**
     * The empty first argument is passed as it is; execute returns whatever syncModels returns.
     */
    override suspend fun execute(requestValues: FetchParams) =
        dataSource.syncModels("", requestValues.onlyComplete, object : ModelListSaveCallback {
            // The id argument is ignored; only the list is delivered, and only when callback is
            // set.
            override suspend fun saveModels(id: String, data: ArrayList<Model2>) {
                callback?.onSuccess(FetchResponse(data))
            }

            override fun onError(th: Throwable) {
                callback?.onError(th)
            }
        })

    /**
     * Ends the source's work started by execute.
     */
    override fun cancel() = dataSource.clear()

    class FetchParams(val onlyComplete: Boolean) : RequestValues

    class FetchResponse(val workouts: ArrayList<Model2>) : ResponseValues
}
