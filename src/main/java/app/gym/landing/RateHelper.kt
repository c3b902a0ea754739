/*
 * Opens the app's Google Play listing with an ACTION_VIEW intent. When askFirst is set, a
 * confirmation alert comes first and its confirm action opens the listing.
 */
package app.gym.landing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.cardid.DialogHelper
import com.sellalia.R

/** The app's page on Google Play, where the user rates it. */
object RateHelper {

    /**
     * Opens the app's Play Store page (the store app, else the web page). With askFirst, as the
     * app's start does after a few opens, the user is asked first.
     */
    @JvmStatic
    fun showRateDialog(activity: Activity, context: Context, askFirst: Boolean) {
        // Kept as a lambda so the same code can run at once or as the alert's confirm action.
        val openStore = {
            try {
                // The market: scheme opens the Play Store app. If no app can handle it,
                // ActivityNotFoundException sends the user to the web listing instead.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
            }
        }
        if (askFirst) {
            DialogHelper.INSTANCE.showConfirmationAlert(context, activity,
                "Enjoying " + context.getString(R.string.app_name) + "? Rate us on google play store",
                openStore, context.getString(R.string.rate_me), "", {})
        } else {
            openStore()
        }
    }
}
