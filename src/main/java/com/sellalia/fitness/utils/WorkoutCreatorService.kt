/*
 * Shows an ongoing, low-priority workout notification and runs a WorkoutTimerTask on the
 * main-thread handler while the service exists. onCreate posts the notification before it queues
 * the task. onDestroy drops every pending handler message and cancels the notification by the same
 * id. The numeric id is also used, as a string, as the channel id.
 */
package com.sellalia.fitness.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import com.sellalia.MEApplication
import com.sellalia.R

import androidx.core.app.NotificationCompat
import app.util.ViewUtils
import app.workout2.WorkoutTimerTask

open class WorkoutCreatorService : Service() {

    @JvmField
    val binder: LocalBinder = LocalBinder()
    /**
     * Used as the notify id and, as a string, as the channel id; onDestroy also cancels the
     * notification by this value.
     */
    @JvmField
    val notificationId: Int = 664128
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Read only inside createNotification, so changing it alone does not update a notification
     * already shown.
     */
    @JvmField
    var contentText: String = ""
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent): IBinder = binder

    /** Started by the workout screens: posts the ongoing notification and starts the 1-s ticker. */
    override fun onCreate() {
        super.onCreate()
        createNotification()
        handler.post(WorkoutTimerTask(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every queued callback, including the posted timer task, so nothing from this
        // handler runs after the service is destroyed.
        handler.removeCallbacksAndMessages(null)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
    }

    fun createNotification(): Notification? {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The user-visible name of the channel.
                val name = getString(R.string.app_name)
                // The user-visible description of the channel.
                val description = "Workout Tracker"
                val importance = NotificationManager.IMPORTANCE_LOW

                val mChannel = NotificationChannel(notificationId.toString(), name, importance).apply {
                    this.description = description
                }
                // Register the channel with the system. You can't change the importance or
                // other notification behaviors after this.
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)
            }

            notificationBuilder = NotificationCompat.Builder(this, notificationId.toString()).apply {
                setSmallIcon(R.drawable.ic_notification)
                setContentTitle("Workout in Progress")
                setContentText(contentText)
                setOngoing(true)
                // Minimum priority
                setPriority(-2)
                setAutoCancel(false)
                // The chronometer counts from this moment, so each call to createNotification
                // restarts the displayed time.
                setWhen(System.currentTimeMillis())
                setShowWhen(false)
                setUsesChronometer(true)
                setOnlyAlertOnce(true)
            }

            // If no activity is current, !! throws and the catch logs it, so no notification is
            // posted even though the channel was already created.
            val activity = MEApplication.getCurrentActivity()!!
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(this, 0, Intent(this, activity.javaClass), PendingIntent.FLAG_IMMUTABLE)
            notificationBuilder?.setContentIntent(pendingIntent)
            val notification = notificationBuilder?.build()
            val notificationManager: NotificationManager =
                MEApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, notification)
            return notification
        } catch (e: Exception) {
            ViewUtils.logException(e)
        }
        return null
    }
}
