/*
 * Wraps the list that Gson reads from the JSON "items" key.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchResult(
    @SerializedName("items")
    var items: List<VideoItem>
)
