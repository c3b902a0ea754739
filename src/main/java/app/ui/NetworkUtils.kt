/*
 * Two top-level properties recompute on each read from the application held by QuickApp. One
 * reports whether this app is in the background, the other whether the active network has wifi,
 * cellular or ethernet transport. Both throw if QuickApp.instance is null.
 */
package app.ui

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import app.core.QuickApp

val isAppInBackground: Boolean
    get() {
        val context = QuickApp.instance!!.mApplication
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var pkgName: String? = null
        // From Lollipop on, the process list stands in for tasks; below it, getRunningTasks is
        // tried and a failure counts as foreground.
        var tasks: List<*>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) am.runningAppProcesses else null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                tasks = am.getRunningTasks(1)
            } catch (ex: Exception) {
                return false
            }
        }
        // No process or task data is reported as not in the background.
        if (tasks == null || tasks.isEmpty())
            return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Marshmallow on, the app is in the foreground if any process has foreground
            // importance and lists this package; such a process makes b true and the result false.
            val b = am.runningAppProcesses.any { process ->
                process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        process.pkgList.any { pkg -> pkg == context.packageName }
            }
            return !b

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 to 22 only the first listed process is compared, so a first process with a
            // different name, such as one with a ':' suffix, counts as background.
            pkgName = am.runningAppProcesses[0].processName
        } else {
            pkgName = am.getRunningTasks(1)[0].topActivity?.packageName
        }
        return pkgName != context.packageName
    }

val isNetworkConnected: Boolean
    get() {

        val mectx = QuickApp.instance!!.mApplication
        val cm = mectx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No active network, null capabilities, or capabilities lacking all three transports
            // give false.
            val network: Network? = cm.activeNetwork ?: return false
            val activeNetwork: NetworkCapabilities? = cm.getNetworkCapabilities(network)
            return activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                    activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
        } else {
            try {
                val netInfo: NetworkInfo? = cm.getActiveNetworkInfo()
                return if (netInfo != null)
                    netInfo.isConnected()
                else
                    false
            } catch (ex: Exception) {
                // A failed lookup counts as connected
                return true
            }
        }
    }
