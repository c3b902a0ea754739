/*
 * The loading and empty states are typed Nothing, so with out T each fits every LiveDataState<T>.
 */
package usecase.handler

/** The states a use case run through UseCaseHandler.executeWithLiveData posts. */
sealed class LiveDataState<out T> {
    class LiveDataSuccess<out T>(val value: T) : LiveDataState<T>()

    class EmptyState(val error: Throwable) : LiveDataState<Nothing>()

    object LoadingState : LiveDataState<Nothing>()
}
