/*
 * A no-argument callback that opens the system Wi-Fi settings screen from activity each time it is
 * invoked.
 */
package app.gym.landing

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/**
 * The Wi-Fi dialog's connect button: opens the device's Wi-Fi settings to join the gym's network,
 * on which the app records attendance (WifiBroadcastReceiver).
 */
class WifiConnectListener(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}
