/*
 * Restarts activity by finishing it and starting a new instance from the same intent, extras
 * included.
 */
package app.assessments

import android.app.Activity

/** Closes activity and opens it again with its own intent, so it starts over with the settings just stored. */
fun restartActivity(activity: Activity) {
    activity.finish()
    activity.startActivity(activity.intent)
}
