/*
 * Reacts to Wi-Fi network state broadcasts by revalidating the stored card ID. A broadcast passes
 * only when CARD_ID is set and is not "-", and when any stored "dsfdsfds" timestamp is not today.
 * A throttle built on busy and lastTriggerTime then decides whether the local doWork lambda runs.
 * That lambda checks connectivity and sends validation to GymUtils.cardIdValidator on an IO
 * coroutine, unless ATTENDANCE_CAPTURE is today and in the current or previous hour.
 */
package tracking.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.cardid.GymUtils
import app.core.QuickApp
import app.util.ViewUtils.getPreference as getStoredString
import app.util.ViewUtils.isSameDay
import com.sellalia.gym_user_ui.AppServiceAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WifiBroadcastReceiver : BroadcastReceiver() {
    private var apiService: AppServiceAPI? = null
    /**
     * Set at construction and reset at the start of each run; the throttle measures the elapsed
     * gap from this value.
     */
    private var lastTriggerTime: Long = System.currentTimeMillis()
    /**
     * Each run sets this to true and nothing in this class sets it back to false, so after the
     * first run only the 3000 ms gap lets another run through.
     */
    private var busy = false
    override fun onReceive(context: Context, intent: Intent) {
        if (android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
            // Only proceed when a card ID is stored
            val cardId = getStoredString("CARD_ID")
            // An empty value and the literal "-" both count as having no card.
            if (cardId.isNotEmpty() && "-" != getStoredString("CARD_ID")) {
                // When a dsfdsfds timestamp exists, events on that date are ignored.
                if (getStoredString("dsfdsfds").isNotEmpty()) {
                    if (getStoredString("dsfdsfds").isEmpty()) {
                        return;
                    }
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    val previousDate = sdf.parse(
                        getStoredString(
                            "dsfdsfds"
                        )
                    )
                    val previousDay = Calendar.getInstance()
                    previousDay.time = previousDate
                    val todayDate = Calendar.getInstance()
                    todayDate.time = Date()
                    // Compares the date: the day of the year and the year.
                    if (isSameDay(previousDay, todayDate)) {
                        return;
                    }
                }
                val doWork: () -> Unit = {
                    val cm =
                        QuickApp.instance!!.mApplication.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From API 23 on, the active network must carry Wi-Fi transport, so a
                        // connection over mobile data alone gives false.
                        val network = cm.activeNetwork
                        val capabilities = network?.let { cm.getNetworkCapabilities(it) }
                        capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    } else {
                        try {
                            // Below API 23, any connected active network counts, whether it is
                            // Wi-Fi or not.
                            @Suppress("DEPRECATION") val networkInfo = cm.activeNetworkInfo
                            networkInfo != null && networkInfo.isConnected
                        } catch (ignored: java.lang.Exception) {
                            // A failure to read the network state counts as connected, so
                            // validation may still be attempted.
                            true
                        }
                    }

                    // Now you can safely perform network operations
                    if (isConnected) {
                        if (null == apiService) {
                            apiService = AppServiceAPI()
                        }
                        // True means attendance was captured recently and validation is skipped.
                        // It stays false whenever parsing fails.
                        var shouldContinue = false

                        try {
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

                            // A missing or malformed ATTENDANCE_CAPTURE makes parse throw or
                            // return null, so the !! throws. The catch below then leaves
                            // validation enabled.
                            val previousDate =
                                sdf.parse(getStoredString("ATTENDANCE_CAPTURE"))!!
                            val previousDay = Calendar.getInstance()
                            previousDay.time = previousDate
                            // A capture at 23:50 with the time now at 00:05 falls on different
                            // days, so validation runs.
                            val todayDate = Calendar.getInstance()
                            todayDate.time = Date()

                            // HOUR_OF_DAY is the 24-hour field (0-23), so a capture today at 14:10
                            // matches 14:xx or 15:xx now; one on another day does not.
                            if (isSameDay(previousDay, todayDate) && (previousDay[Calendar.HOUR_OF_DAY] == todayDate[Calendar.HOUR_OF_DAY] || todayDate[Calendar.HOUR_OF_DAY] == previousDay[Calendar.HOUR_OF_DAY] + 1)) {
                                // attendance captured recently, skip authentication
                                shouldContinue = true
                            }
                        } catch (ex: java.lang.Exception) {
                        }
                        if (!shouldContinue) {
                            // The coroutine outlives onReceive and is not tied to any lifecycle.
                            // Both callbacks are empty, so the result is discarded.
                            GlobalScope.launch(Dispatchers.IO) {
                                GymUtils.cardIdValidator(
                                    "MEGym-Client",
                                    apiService!!,
                                    getStoredString("CARD_ID"),
                                    {
                                        // success
                                    },
                                    {
                                        // failure
                                    },
                                )
                            }
                        }
                    }
                }
                val currentTime = System.currentTimeMillis()
                // Example: when busy is already true and the last run was 2000 ms ago, this
                // broadcast is skipped; at 3500 ms ago it runs.
                if (((currentTime - lastTriggerTime) > 3000) || !busy) {
                    busy = true
                    lastTriggerTime = currentTime
                    doWork()
                }
            }
        }
    }
}
