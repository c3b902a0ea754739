/*
 * Posts a reminder notification whenever this receiver gets a broadcast. It fetches the system
 * NotificationManager, has NotificationHelper.ensureChannel prepare the channel, then builds and
 * posts one NotificationCompat notification on it.
 */
package com.sellalia.gym_user_ui.options

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.cardid.NotificationHelper
import com.sellalia.R
import androidx.core.app.NotificationCompat

/**
 * Posts a booking reminder each time the alarm fires, on the "com.sellalia.channel" channel.
 */
class AlarmReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel is prepared before the builder below refers to its id.
        NotificationHelper.ensureChannel(notificationManager, context)

        val builder = NotificationCompat.Builder(
            context,
            "com.sellalia.channel"
        )

        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle("Don't forget your gym booking!")
        // high priority
        builder.priority = 1
        builder.setWhen(System.currentTimeMillis())

        // auto-cancel when tapped
        builder.setAutoCancel(true)
        builder.setContentText("Check your messages for the details")
        val notificationStyle = NotificationCompat.BigTextStyle()
        // The expanded view repeats the collapsed content text.
        notificationStyle.bigText("Check your messages for the details")
        builder.setStyle(notificationStyle)

       val notification = builder.build()
        // The id is the current time modulo 10000, so it falls in 0..9999. For example, 1234567 ms
        // gives 4567. Broadcasts received at different moments mostly get distinct ids and stack,
        // but ids repeat every 10 seconds of clock.
        notificationManager.notify((System.currentTimeMillis() % 10000).toInt(), notification)

    }


}
