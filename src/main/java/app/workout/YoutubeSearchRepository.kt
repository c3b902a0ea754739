/*
 * Runs a YouTube video search for a SearchQuery and reports the outcome through a SearchCallback.
 * The network call runs on the IO dispatcher, and its result, success or failure, is handed back
 * on the main thread, so the callback never runs on the IO thread.
 */
package app.workout

import app.exercises.SearchCallback
import app.exercises.SearchSource
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.sellalia.gym_user_ui.YoutubeAPI
import com.sellalia.repositories.fitness.SearchQuery
import com.sellalia.repositories.fitness.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Videos for a search text from the YouTube Data API (`search`), with the app's Google API key.
 * The API's address is the Remote Config value `youtube_api`.
 */
class YoutubeSearchRepository : SearchSource {

    override suspend fun search(query: SearchQuery, cb: SearchCallback) {
        // found ends up as either a SearchResult or a Throwable, and both paths feed the single
        // dispatch below.
        val found = try {
            withContext(Dispatchers.IO) {
                val response = YoutubeAPI().getInterface(Firebase.remoteConfig["youtube_api"].asString()).searchVideo(
                    FirebaseApp.getInstance().options.apiKey, query.part, query.query, query.order,
                    query.maxResults, query.type, query.videoSyndicated, query.safeSearch
                )
                // Retrofit gives no body for a non-successful response, so that case becomes an
                // error carrying the status, for example "HTTP 403".
                response.body() ?: IllegalStateException("YouTube search failed: HTTP " + response.code())
            }
        } catch (e: Exception) {
            // Any exception from the call is caught and used as the result instead of being thrown
            // out of search.
            e
        }
        // the result reaches the screen on the main thread
        withContext(Dispatchers.Main) {
            if (found is SearchResult) cb.onResult(found) else cb.onError(found as Throwable)
        }
    }

    /**
     * Nothing is held between searches, so there is nothing to clear.
     */
    override fun clear() {
    }

    companion object {
        @JvmField
        var instance: YoutubeSearchRepository? = null
    }
}
