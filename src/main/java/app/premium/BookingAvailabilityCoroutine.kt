/*
 * Checks booking availability for a date and hour by running bookingFetcher through the event bus.
 * The result or error is relayed to the caller's lambdas unchanged, and unlike adding a booking,
 * nothing else happens on success.
 */
package app.premium

import app.usecases.SendCardsUseCase2
import usecase.handler.BaseUseCase

/**
 * prepares booking form data request to send to our use-case
 * Callback on [onError] and [onSuccess]
 */
suspend fun BookingViewModel.bookingAvailabilityCoroutine(
    date: String,
    time: String,
    onError: (Throwable) -> Unit,
    onSuccess: (SendCardsUseCase2.ResponseValue) -> Unit,
    onComplete: () -> Unit
) {
    eventBus.execute(bookingFetcher, SendCardsUseCase2.RequestValues(date, time),
        object : BaseUseCase.UseCaseCallback<SendCardsUseCase2.ResponseValue> {
            override fun onError(e: Throwable) {
                onError.invoke(e)
            }

            override fun onSuccess(value: SendCardsUseCase2.ResponseValue) {
                onSuccess(value)
            }

            // onComplete is invoked when the use case reports that it has started.
            override fun onStarted() {
                onComplete.invoke()
            }
        }
    )
}
