/*
 * Returns the body text of a blocking GET, or null when the reply has no body.
 * FirebasePerfOkHttpClient.execute runs the call, records it for Performance Monitoring and throws
 * on network errors.
 */
package app.premium

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches url with a GET on a newly built client, as PostTextRequest posts; returns the reply's
 * text. Blocks its thread, so it runs in the background (Async.runInBackground).
 */
class FetchXmlTask(private val url: String) : () -> Any? {
    override fun invoke(): Any? =
        FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(Request.Builder().url(url).build())).body()?.string()
}
