/*
 * Holds the video id that Gson reads from the JSON videoId key; Serializable allows Java
 * serialization.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class VideoId(
    @SerializedName("videoId")
    val videoId: String
) : Serializable
