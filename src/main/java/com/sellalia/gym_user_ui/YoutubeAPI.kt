/*
 * Lazily builds a YoutubeApi Retrofit client that sends JSON-accept, no-auth requests and caches
 * it in methods.
 */
package com.sellalia.gym_user_ui

import androidx.annotation.Keep
import com.sellalia.repositories.fitness.YoutubeApi
import unnamed.AuthInterceptor

@Keep
class YoutubeAPI {

    @JvmField
    var methods: YoutubeApi? = null

    fun getInterface(url: String = "https://www.googleapis.com/youtube/v3"): YoutubeApi {
        // Once a client is cached, the url argument is ignored, so a later call with a different
        // url still gets the first client.
        if(methods != null) return methods!!

        val retrofit = APICommons.Companion.createRetrofit(
            url,
            APICommons.Companion.createHttpClient(
                8,
                AuthInterceptor.ACCEPT_JSON_NO_AUTH
            )
        )
        val service = retrofit.create(YoutubeApi::class.java)

        methods = service
        return methods!!
    }
}
