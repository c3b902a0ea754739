/*
 * stopListening is the way to end what observeLiveStats starts for the listener.
 */
package app.stats.data

import app.stats.LiveStatsListener

/** Where the gym's live stats come from; stopListening lets the source go. */
interface LiveStatsDataSource {
    suspend fun observeLiveStats(listener: LiveStatsListener)

    fun stopListening()
}
