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

import h.i.c.e.a.c

import i0.i.h.k

open class WorkoutCreatorService : Service() {

    @JvmField
    val binder: LocalBinder = LocalBinder()
    @JvmField
    val notificationId: Int = 664128
    private var notificationBuilder: k? = null
    @JvmField
    var contentText: String = ""
    private val handler: Handler = Handler(Looper.getMainLooper())

    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops every pending callback and message, so none runs after the service is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    @Suppress("unused")
    fun createNotification(): Notification? {
        // Any exception, including having no current activity, ends in the catch and returns null
        // instead of a notification.
        try {
            // Notification channels exist only from Android 8.0 (API 26); older versions skip
            // straight to building.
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

            // The channel id must match the one registered above, or the notification has no
            // channel on API 26+.
            notificationBuilder = k(this, notificationId.toString()).apply {
                A.icon = R.drawable.ic_notification
                e("Workout in Progress")
                // contentText is read only here, so a later change shows only after calling this
                // again.
                d(contentText)
                f(Notification.FLAG_ONGOING_EVENT, true)
                // Minimum priority
                j = -2
                f(Notification.FLAG_AUTO_CANCEL, false)
                A.`when` = System.currentTimeMillis()
                q = false
                r = true
                f(Notification.FLAG_ONLY_ALERT_ONCE, true)
            }

            val activity = MEApplication.getCurrentActivity()!!
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(this, 0, Intent(this, activity.javaClass), 0)
            notificationBuilder?.f = pendingIntent
            val notification = notificationBuilder?.a()
            val notificationManager: NotificationManager =
                MEApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Reusing one id replaces the earlier notification instead of adding another.
            notificationManager.notify(notificationId, notification)
            return notification
        } catch (e: Exception) {
            c.x0(e, null, null, 6)
        }
        return null
    }
}
