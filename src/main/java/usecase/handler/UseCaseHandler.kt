package usecase.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import usecase.handler.BaseUseCase.LiveDataObserver
import usecase.handler.BaseUseCase.RequestValues
import usecase.handler.BaseUseCase.ResponseValues
import usecase.handler.BaseUseCase.UseCaseCallback

/**
 * A class used to schedule use case elements
 * ---------------------------------------------------------------------------------
 * A handler class providing entry point to execute the use case in a background thread.
 */
class UseCaseHandler {

    /**
     * Execute use case in background thread with callback
     * The returned result would be a data object
     *
     * @param useCase R, T of request and response values
     * @param requestValues The request values for the use case
     * @param callback The callback to be notified about the result
     */

    suspend fun <T : RequestValues, R : ResponseValues>  execute(
        useCase: BaseUseCase<T, R>,
        requestValues: T,
        callback: UseCaseCallback<R>){

        // Both fields are assigned before onStarted and run(), so the use case already holds them
        // when it starts.
        useCase.requestValues = requestValues
        useCase.callback = CallbackWrapper(callback, this)

        // onStarted is awaited on the main thread before run() begins, so callers always see it
        // before any result; run() itself continues on the caller's dispatcher.
        withContext(Dispatchers.Main) { useCase.callback?.onStarted() }
        useCase.run()
    }

    /**
     * Execute the use case within a LiveData Observer
     * The returned result would be a Live Data Object
     *
     * @param useCase R,T of Request and Response Values
     * @param requestValues The request values for the use case
     * @param data The LiveDataState that's being used to emit a state to the related view
     */

    suspend fun <T: RequestValues, R:ResponseValues> executeWithLiveData(
            useCase: BaseUseCase<T,R>,
            requestValues: T,
            data: LiveData<LiveDataState<R>>){

        useCase.requestValues = requestValues
        useCase.observer = LiveDataCallback(data)
        // LiveData.value may only be set on the main thread, so the loading state is posted inside
        // withContext(Dispatchers.Main), and run() starts only after it has been emitted.
        withContext(Dispatchers.Main) { useCase.observer?.onLoading() }
        useCase.run()
    }

    /**
     * Method responsible for executing the business logic on a use case.
     *
     * @param R, T of Request and Response Values
     * @param useCase the use case to execute
     */

    fun <T: RequestValues,R:ResponseValues> runUseCase(useCase: BaseUseCase<T,R>){

        // Runs executeUseCase on the calling thread, with no dispatcher switch.
        useCase.executeUseCase()
    }

    /**
     * Wrapper class of LiveData, there to help reduce
     * boilerplate code of a liveData use case
     *
     * @param V of ResponseValues
     * @param liveData State of the LiveData
     */
    class LiveDataCallback<V: ResponseValues>(private val liveData: LiveData<LiveDataState<V>>): LiveDataObserver<V>{

        /**
         * The data passed in must be a MutableLiveData, or the cast throws ClassCastException.
         * This setter also requires the main thread.
         */
        override fun onSuccess(response: V) {
            (liveData as MutableLiveData).value = LiveDataState.LiveDataSuccess(response)
        }

        /**
         * Failures are emitted as EmptyState carrying the throwable.
         */
        override fun onError(t: Throwable) {
            (liveData as MutableLiveData).value = LiveDataState.EmptyState(t)
        }

        override fun onLoading() {
            (liveData as MutableLiveData).value = LiveDataState.LoadingState
        }
    }

    /**
     * Wrapper class of use case that
     * forwards the registered call backs to the
     * callback provided by the caller.
     *
     * @param V V is ResponseValues
     * @param mCallback will be used as a listener for all callbacks
     */
    class CallbackWrapper<V : ResponseValues>(private val mCallback: UseCaseCallback<V>, private val mUseCaseHandler: UseCaseHandler) : UseCaseCallback<V> {

        override fun onError(t: Throwable) {
            mCallback.onError(t)
        }

        override fun onSuccess(response: V) {
            mCallback.onSuccess(response)
        }
        override fun onStarted() {
            mCallback.onStarted()
        }
    }

    //Singleton Pattern
    companion object{

        @JvmField
        var instance: UseCaseHandler? = null

    }
}
