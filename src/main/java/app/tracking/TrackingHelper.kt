/*
 * Logs screen_view events to Firebase Analytics with the screen name, the screen class and a
 * by_user flag, then hands control back through onTracked.
 */
package app.tracking

import android.app.Activity
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

/** Screen views for Analytics. */
object TrackingHelper {

    /** Logs that screenName (shown by activity) was viewed, automatically or by the user's choice, then runs onTracked. */
    fun trackScreen(screenName: String, byUser: Boolean, context: Context?, activity: Activity?, onTracked: () -> Unit) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            // Without an activity, the screen name also serves as the screen class.
            param(FirebaseAnalytics.Param.SCREEN_CLASS, activity?.javaClass?.simpleName ?: screenName)
            // by_user is sent as the text "true" or "false".
            param("by_user", byUser.toString())
        }
        // Runs right after the event is handed to Analytics, on the caller's thread, without
        // waiting for any upload.
        onTracked()
    }
}
