/*
 * Gson models of YouTube search results. All fields are nullable, so absent JSON parts read as
 * null, and @Keep spares the classes from shrinking.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One video of a YouTube Data API search answer (items[]: id.videoId, snippet.title, snippet.description). */
@Keep
data class VideoItem(
    @SerializedName("id")
    val id: VideoId?,
    @SerializedName("snippet")
    val snippet: VideoSnippet?
)

@Keep
data class VideoSnippet(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?
)
