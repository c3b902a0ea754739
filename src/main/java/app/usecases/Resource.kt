/*
 * Wraps ModelRepository.refreshModels as a use case whose results go to observer rather than
 * callback. Each list the source reports becomes a Success, and each failure is passed on as it
 * is.
 */
package app.usecases

import app.exercises.ModelRepository
import app.exercises.ModelsCallback
import com.sellalia.repositories.fitness.Model2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import usecase.handler.BaseUseCase

/**
 * The user's saved workouts, live: each change of the list reaches the observer as a new Success.
 * The data source is listened to from the main thread, so the observer's LiveData is set there.
 */
class Resource(private val dataSource: ModelRepository) : BaseUseCase<Resource.RequestValues, Resource.Success>() {

    /**
     * withContext moves the refreshModels call to the main thread and then resumes the caller on
     * its own dispatcher. execute returns whatever refreshModels returns.
     */
    override suspend fun execute(requestValues: RequestValues) = withContext(Dispatchers.Main) {
        dataSource.refreshModels(object : ModelsCallback {
            override fun onLoaded(models: ArrayList<Model2>) {
                // Wraps the list as given; when observer is null, the list is dropped.
                observer?.onSuccess(Success(models))
            }

            override fun onError(throwable: Throwable) {
                observer?.onError(throwable)
            }
        })
    }

    /**
     * Lets the data source stop; call it once the list is no longer needed.
     */
    override fun cancel() = dataSource.clear()

    class RequestValues : BaseUseCase.RequestValues

    class Success(@JvmField val data: ArrayList<Model2>) : ResponseValues
}
