/*
 * run() passes the stored requestValues to the suspending execute, and cancel() does nothing
 * unless a subclass overrides it.
 */
package usecase.handler

/**
 * A use case: UseCaseHandler hands it the request values and a callback (or a LiveData observer),
 * then runs it; the use case answers through them. cancel() lets go of what it listens to.
 */
abstract class BaseUseCase<Q : BaseUseCase.RequestValues, P : BaseUseCase.ResponseValues> {

    @JvmField
    var requestValues: Q? = null

    @JvmField
    var callback: UseCaseCallback<P>? = null

    @JvmField
    var observer: LiveDataObserver<P>? = null

    suspend fun run() {
        // requestValues must be set beforehand, or the !! throws a NullPointerException.
        execute(requestValues!!)
    }

    /** What UseCaseHandler.runUseCase does when its owner is cleared. */
    fun executeUseCase() {
        cancel()
    }

    abstract suspend fun execute(requestValues: Q): Any?

    open fun cancel() {
    }

    interface RequestValues

    interface ResponseValues

    interface UseCaseCallback<out R> {
        fun onSuccess(response: @UnsafeVariance R)

        fun onError(t: Throwable)

        /**
         * Empty defaults, so implementers override only the hooks they need.
         */
        fun onStarted() {
        }

        fun onComplete() {
        }
    }

    interface LiveDataObserver<V> {
        fun onSuccess(response: V)

        fun onError(t: Throwable)

        fun onLoading()
    }
}
