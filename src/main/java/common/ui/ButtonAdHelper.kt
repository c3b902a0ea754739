/*
 * Guards clicks in two ways. run shares the app-wide guard, so a tap anywhere throttles the next
 * one. setClickAction gives each view its own new guard.
 */
package common.ui

import android.view.View
import app.core.ClickGuard
import app.core.QuickApp
import app.util.ViewUtils

/** Click helpers of the app's buttons: each click runs through a ClickGuard. */
object ButtonAdHelper {

    /** Runs action through the app's click guard, so it runs once for a burst of taps. */
    @JvmStatic
    fun run(action: () -> Unit) {
        // Throws if QuickApp.instance is still null.
        QuickApp.instance!!.clickGuard.runThrottled(action)
    }

    /** view's click runs action, once for a double tap. */
    @JvmStatic
    fun setClickAction(view: View, action: () -> Unit) {
        ViewUtils.setGuardedClickListener(view, ClickGuard(), action)
    }
}
