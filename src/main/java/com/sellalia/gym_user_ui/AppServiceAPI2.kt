/*
 * Builds a new Retrofit APIMethods client against a fixed workouts base URL on every getInterface
 * call, with no cached reuse and the default HTTP client, and also stores it in methods.
 */
package com.sellalia.gym_user_ui

import androidx.annotation.Keep
import retrofit2.Retrofit

@Keep
class AppServiceAPI2 {
    @JvmField
    var methods: APIMethods? = null

    fun getInterface(): APIMethods {
        val api: APIMethods = Retrofit.Builder()
                .baseUrl("https://www.muscleandfitness.com/exercise/workouts/")
                .addCallAdapterFactory(CallAdapterFactories.FACTORY).build()
                .create(APIMethods::class.java)

        methods = api
        return methods!!
    }
}
