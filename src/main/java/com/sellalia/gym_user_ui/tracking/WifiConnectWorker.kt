/*
 * While a card id is stored and the "dsfdsfds" timestamp is empty or from an earlier day, each run
 * checks whether the active network is wifi. If it is, and attendance was not captured in the
 * current or previous hour, it starts authenticateUser on the main dispatcher without waiting for
 * it. The connectivity check and launch sit in a local lambda. That lambda runs on the first call,
 * and afterwards only when more than 3 seconds have passed since the last run, tracked by the
 * instance fields throttleStarted and lastRunMillis. Every path returns success.
 */
package com.sellalia.gym_user_ui.tracking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import tracking.wifi.authenticateUser
import app.core.QuickApp
import app.util.ViewUtils
import com.sellalia.gym_user_ui.AppServiceAPI
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Worker that, while a card is stored, checks the wifi connection and launches
 * the attendance coroutine when attendance was not captured recently.
 */
class WifiConnectWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {


    @Throws(ParseException::class)
    override fun doWork(): Result {
        // A card id counts as stored only when it is non-empty and not the single "-" value;
        // otherwise the run does nothing.
        if (ViewUtils.getPreference("CARD_ID").isNotEmpty() && ViewUtils.getPreference("CARD_ID") != "-") {

            // An empty "dsfdsfds" value lets the check proceed. A non-empty one must match
            // yyyy-MM-dd HH:mm:ss, or parse throws ParseException out of doWork, as declared
            // above.
            if (ViewUtils.getPreference("dsfdsfds").isEmpty() || (ViewUtils.getPreference("dsfdsfds").isNotEmpty() && SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.ENGLISH
                ).parse(ViewUtils.getPreference("dsfdsfds")).run {
                    // true when the stored day differs from today
                    val c1 = Calendar.getInstance()
                    val c2 = Calendar.getInstance()
                    c1.time = this
                    c2.time = Date()
                    !ViewUtils.isSameDay(c1, c2)
                })) {

                val event = {
                    val connManager = QuickApp.instance!!.mApplication.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
                    val isWifiCheck = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On API 23 and above, wifi is reported only when there is an active
                        // network whose capabilities are non-null and include the wifi transport.
                        val nw = connManager.activeNetwork
                        if (nw == null) false
                        else {
                            val actNw =
                                connManager.getNetworkCapabilities(nw)
                            if (actNw != null) actNw.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            )
                            else false
                        }
                    } else {
                        var isWifiAvailable = try {
                            // Older devices use NetworkInfo: wifi needs a non-null active network
                            // that is connected and of type TYPE_WIFI.
                            val activeNetwork: NetworkInfo? = connManager.activeNetworkInfo
                            activeNetwork?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } ?: false
                        } catch (exception: Exception) {
//              Reports wifi as connected when an exception occurs
                            true
                        }
                        isWifiAvailable
                    }

                    if (isWifiCheck) {
                        if (appService == null) {
                            appService = AppServiceAPI()
                        }
                        // Skips the launch when attendance was captured this hour or the previous one
                        var sameHour = false
                        // If ATTENDANCE_CAPTURE is empty or not in the expected format, parse
                        // throws and the empty catch swallows it. sameHour then stays false, so
                        // the launch still happens.
                        try {
                            val s = ViewUtils.getPreference("ATTENDANCE_CAPTURE")
                            val d1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(s)
                            val c1 = Calendar.getInstance()
                            c1.time = d1
                            val c2 = Calendar.getInstance()
                            c2.time = Date()
                            // Calendar.HOUR_OF_DAY is the 24-hour field (0 to 23). A capture today
                            // at 14:xx gives 14, so a check at 15:xx (15) is skipped, and one at
                            // 02:xx or on another day is not.
                            sameHour =
                                ViewUtils.isSameDay(c1, c2) && (c1[Calendar.HOUR_OF_DAY] == c2[Calendar.HOUR_OF_DAY] || c2[Calendar.HOUR_OF_DAY] == c1[Calendar.HOUR_OF_DAY] + 1)
                        } catch (e: Exception) {
                        }

                        if (!sameHour) {
                            // The coroutine runs on GlobalScope, so doWork returns success before
                            // authenticateUser finishes, and its outcome does not affect this
                            // run's result.
                            GlobalScope.launch(Dispatchers.Main) { authenticateUser(this@WifiConnectWorker) }
                        }
                    }
                }
                // Runs the check on the first call, then at most once every 3 seconds
                val thisTime = System.currentTimeMillis()
                // lastRunMillis starts at construction time, so without the throttleStarted flag a
                // first call within 3 seconds of creating the worker would be skipped. For
                // example, a worker created at t=0 and called at t=1000 gives a difference of
                // 1000, which is not over 3000.
                if (thisTime - lastRunMillis > 3000 || !throttleStarted) {
                    throttleStarted = true
                    lastRunMillis = thisTime
                    event()
                }

                Log.d(
                    "GYM_TRACKER_APP",
                    "work done at ${
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.ENGLISH
                        ).format(Date())
                    }"
                )
            }
        }
        return Result.success()
    }

    var appService: AppServiceAPI? = null
    /**
     * These fields persist between doWork calls on the same worker object; appService is created
     * on the first wifi hit and then kept.
     */
    var throttleStarted: Boolean = false
    var lastRunMillis: Long = System.currentTimeMillis()
}
