/*
 * Connects the use case framework to a LiveStatsDataSource: execute starts the feed with a
 * LiveStatsPresenter bound to this use case, and Response holds what the presenter builds from
 * each reading.
 */
package app.usecases

import app.stats.data.LiveStatsDataSource
import com.sellalia.base.MediaAdapter
import usecase.handler.BaseUseCase

/**
 * Follows the gym's live stats: each reading reaches the callback, read by LiveStatsPresenter into
 * what the Home tab shows. cancel() stops listening.
 */
class LiveStatsUseCase(private val dataSource: LiveStatsDataSource) :
    BaseUseCase<LiveStatsUseCase.Request, LiveStatsUseCase.Response>() {

    override suspend fun execute(requestValues: Request): Any? {
        dataSource.observeLiveStats(LiveStatsPresenter(this))
        // Returns null because readings arrive through the presenter, not as the result of
        // execute.
        return null
    }

    override fun cancel() {
        // Ends the listening that execute started.
        dataSource.stopListening()
    }

    class Request : RequestValues

    class Response(
        val mediaAds: ArrayList<MediaAdapter.MediaAdapterObject>,
        val scheduleMessage: String,
        val currentCrowdCount: String,
        val isCrowded: Boolean,
        val ageA: ArrayList<Float>,
        val ageB: ArrayList<Float>,
        val max: String,
        val schedule: List<String>
    ) : ResponseValues
}
