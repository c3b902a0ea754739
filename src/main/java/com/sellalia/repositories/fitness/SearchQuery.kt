/*
 * Carries the parameters for a video search; every field except query has a default, so each
 * caller must supply query.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep

@Keep
data class SearchQuery(
    val part: String = "snippet",
    var maxResults: Int = 10,
    var order: String = "viewCount",
    var safeSearch: String = "moderate",
    var type: String = "video",
    var videoSyndicated: String = "true",
    var query: String,
    var pageToken: String = ""
)
