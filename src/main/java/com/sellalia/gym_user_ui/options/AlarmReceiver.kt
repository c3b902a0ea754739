package com.sellalia.gym_user_ui.options

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.cardid.NotificationHelper
import com.sellalia.R
import i0.i.h.j
import i0.i.h.k

/**
 * Posts a booking reminder each time the alarm fires, on the "com.sellalia.channel" channel.
 */
class AlarmReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context makes this cast throw, so the receiver cannot proceed without one.
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        NotificationHelper.ensureChannel(notificationManager, context)

        val builder = k(
            context,
            "com.sellalia.channel"
        )

        builder.A.icon = R.drawable.ic_notification
        builder.e("Don't forget your gym booking!")
        // high priority
        builder.j = 1
        builder.A.`when` = System.currentTimeMillis()

        // auto-cancel when tapped
        builder.f(16,true)
        builder.d("Check your messages for the details")
        val notificationStyle = j()
        notificationStyle.g("Check your messages for the details")
        builder.h(notificationStyle)

       val notification = builder.a()
        // The id is the current millisecond time modulo 10000, so it is in 0..9999; an alarm
        // landing on an id still shown replaces that notification.
        notificationManager.notify((System.currentTimeMillis() % 10000).toInt(), notification)

    }


}
