/*
 * Sends a delete-message request for one messages model through the owner's view model, using that
 * view model's event bus and messages use case. The callback it passes does nothing on success,
 * failure or completion.
 */
package app.premium

import app.usecases.DeleteMessageUseCase
import com.sellalia.repositories.MessagesDataRepository
import usecase.handler.BaseUseCase

class AddBookingCoroutine(
    private val host: BookingOwner,
    private val model: MessagesDataRepository.Model
) {

    suspend fun run(): Unit {

        // The bus and the use case are read from host.outer.viewModel each time run is called.
        host.outer.viewModel.eventBus.execute(
            host.outer.viewModel.messagesUseCase,
            DeleteMessageUseCase.DeleteMessageParams(model),
            object : BaseUseCase.UseCaseCallback<DeleteMessageUseCase.DeleteMessageResult> {
                override fun onSuccess(response: DeleteMessageUseCase.DeleteMessageResult) {
                }

                override fun onFailure(t: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }
}
