package app.premium

import app.usecases.DeleteMessageUseCase
import com.sellalia.repositories.MessagesDataRepository
import usecase.handler.BaseUseCase
import usecase.handler.UseCaseHandler

class PurchaseHandlingCoroutine(private val model: MessagesDataRepository.Model) {

    suspend fun run(): Unit {
        val messagesUseCase = DeleteMessageUseCase(MessagesDataRepository.instance)
        // The !! throws NullPointerException if no UseCaseHandler instance has been set before
        // run() is called.
        val eventBus = UseCaseHandler.instance!!
        val deleteMessageParams = DeleteMessageUseCase.DeleteMessageParams(model)

        // All three callbacks are empty, so nothing here reacts to how the delete ends; run()
        // returns once execute is called.
        eventBus.execute(messagesUseCase, deleteMessageParams, object : BaseUseCase.UseCaseCallback<DeleteMessageUseCase.DeleteMessageResult> {
            override fun onSuccess(response: DeleteMessageUseCase.DeleteMessageResult) {
            }

            override fun onFailure(t: Throwable) {
            }

            override fun onComplete() {
            }
        })

    }
}
