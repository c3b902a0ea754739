/*
 * fetchSubscriptions reports through a DataCallback rather than a return value.
 */
package app.stats

/** Where the member's subscriptions come from; dispose lets the source go. */
interface DataRepository {
    fun fetchSubscriptions(callback: DataCallback)

    fun dispose()
}
