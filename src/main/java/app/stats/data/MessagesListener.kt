/*
 * onMessages gets the full list on each change; onError gets failures.
 */
package app.stats.data

import com.sellalia.repositories.MessagesDataRepository

/** The user's inbox, each time it changes. */
interface MessagesListener {
    fun onMessages(messages: ArrayList<MessagesDataRepository.Model>)

    fun onError(t: Throwable)
}
