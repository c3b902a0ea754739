/*
 * Callers get either onSuccess, with no data, or onError with the failure.
 */
package app.stats

/** How a write to the user's inbox ended. */
interface DeleteMessageListener {
    fun onSuccess()

    fun onError(t: Throwable)
}
