/*
 * addMessage accepts a nullable model and answers through a DeleteMessageListener; observeMessages
 * answers through a MessagesListener.
 */
package app.stats

import app.stats.data.MessagesListener
import com.sellalia.repositories.MessagesDataRepository

/** The user's inbox (USERS/{uid}/MESSAGES): posting a message and listening to the list. */
interface DeleteMessageDataSource {
    fun addMessage(model: MessagesDataRepository.Model?, callback: DeleteMessageListener)

    fun stopListening()

    fun observeMessages(callback: MessagesListener)
}
