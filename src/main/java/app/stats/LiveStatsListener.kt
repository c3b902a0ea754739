/*
 * Implementers get onLiveStats once per reading, with the crowd message and limit alongside it, or
 * onError when reading fails.
 */
package app.stats

import com.sellalia.repositories.LiveStatsDataRepository

/** Hears the gym's live stats document: each new reading, with Remote Config's crowd message and limit. */
interface LiveStatsListener {
    fun onLiveStats(model: LiveStatsDataRepository.Model, maxCrowdMessage: String, maxCrowdCount: Float)

    fun onError(t: Throwable)
}
