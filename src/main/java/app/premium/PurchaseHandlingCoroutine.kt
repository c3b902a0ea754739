/*
 * Deletes one messages model through a DeleteMessageUseCase run on the shared UseCaseHandler,
 * creating the shared repository and handler first if they don't exist yet. It needs no screen or
 * view model, and its callback handlers are empty.
 */
package app.premium

import app.usecases.DeleteMessageUseCase
import com.sellalia.repositories.MessagesDataRepository
import kotlinx.coroutines.CoroutineScope
import usecase.handler.BaseUseCase
import usecase.handler.UseCaseHandler

/**
 * Because it is a suspend function of CoroutineScope, an instance can be passed directly to a
 * coroutine builder such as launch.
 */
class PurchaseHandlingCoroutine(private val model: MessagesDataRepository.Model) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        // The repository singleton is read, or created and stored when null, before the use case
        // wraps it.
        val messagesUseCase = DeleteMessageUseCase(MessagesDataRepository.instance ?: MessagesDataRepository().also { MessagesDataRepository.instance = it })
        // The shared instances are made here when no screen made them yet.
        val eventBus = UseCaseHandler.instance ?: UseCaseHandler().also { UseCaseHandler.instance = it }
        val deleteMessageParams = DeleteMessageUseCase.DeleteMessageParams(model)

        eventBus.execute(messagesUseCase, deleteMessageParams, object : BaseUseCase.UseCaseCallback<DeleteMessageUseCase.DeleteMessageResult> {
            override fun onSuccess(response: DeleteMessageUseCase.DeleteMessageResult) {
            }

            override fun onError(t: Throwable) {
            }

            override fun onComplete() {
            }
        })

    }
}
