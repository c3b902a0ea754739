/*
 * Handles incoming push messages by reading title, body, extra data, action id, image and type
 * from the data payload, or from the notification payload when the data map is empty. Types 1 and
 * 2 post a system notification while the app is in the background, through buildNotification, then
 * showNotification, then buildPendingIntent. Type 1 also shows the body in a dialog. Types 2 and 3
 * store a row in Notifications_T and then display all unshown rows when the app is in the
 * foreground. New tokens are saved and registered.
 */
package com.sellalia.firebase

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sellalia.MEApplication
import com.sellalia.R
import com.sellalia.firebase.collections.UserCollection

import app.ads.NotificationDatabase
import app.ads.NotificationPayload
import app.async.CursorRowMapper
import app.async.FunctionRunnable
import app.async.ShowNotificationAction
import app.async.ShowNotificationWithBitmapAction
import app.cardid.MediaLoader
import app.cardid.NotificationHelper
import app.cardid.NotificationShowAction
import app.ui.isAppInBackground
import app.util.ViewUtils
import androidx.core.app.NavUtils

import androidx.core.app.NotificationCompat

import java.util.ArrayList

class FCMMessagingService : FirebaseMessagingService() {
  /**
   * Fetched again for every message. buildNotification only ensures the channel when this is set,
   * so a call made before the first message skips that step.
   */
  var notificationManager: NotificationManager? = null
  /**
   * Created lazily on the first message and reused for the life of this service instance.
   */
  var database: NotificationDatabase? = null
  /**
   * Main-looper handler, so dialog actions run on the UI thread.
   */
  val handler = Handler(Looper.getMainLooper())

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    try {
      var title: String
      var body: String
      var extraData: String
      var actionId: Int
      var notificationType: Int
      var image: String

      // A non-empty data map takes priority. A missing title, message or image becomes the text
      // "null" through toString. A missing or non-numeric actionId or notificationType throws, the
      // catch below swallows it, and the message is dropped.
      if (remoteMessage.data.isNotEmpty()) {
        title = remoteMessage.data["title"].toString()
        // The double sequence is replaced first so that a literal "a\n\nb" becomes a single line
        // break ("a\r\nb") instead of two.
        body = remoteMessage.data["message"].toString()
            .replace("\\n\\n", "\r\n")
            .replace("\\n", "\r\n")
        extraData = remoteMessage.data["extraData"].orEmpty()
        actionId = remoteMessage.data["actionId"]!!.toInt()
        image = remoteMessage.data["image"].toString()
        notificationType = remoteMessage.data["notificationType"]!!.toInt()
      } else {
        // When there is no notification payload, title and body become the text "null". The image
        // gets the same "null" text, which is reset to empty so no bitmap load is attempted.
        title = remoteMessage.notification?.title.toString()
        body = remoteMessage.notification?.body.toString()
        extraData = ""
        actionId = -1
        image = remoteMessage.notification?.imageUrl.toString()
        if (image == "null") {
          image = ""
        }
        // Notification-only messages are treated as type 2, so they are both posted and stored.
        notificationType = 2
      }

      if (database == null) database = NotificationDatabase(this)
      notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

      // Only types 1 and 2 post a system notification here, and only while the app is in the
      // background.
      if (notificationType == 2 || notificationType == 1) {
        if (isAppInBackground) {
          if (image.isNotEmpty()) {
            // The image path goes through MediaLoader with two actions that carry the same fields.
            // Which of them runs is decided inside the loader.
            MediaLoader.loadBitmap(
                image,
                MEApplication.getAppContext(),
                ShowNotificationAction(this, extraData, title, body, actionId),
                ShowNotificationWithBitmapAction(this, extraData, title, body, actionId),
            )
          } else {
            // Without an image the builder gets a null bitmap and uses big-text style.
            val notificationBuilder: NotificationCompat.Builder = buildNotification(title, body, null)
            showNotification(extraData, notificationBuilder, actionId)
          }
        }
      }

      // This dispatch runs whether or not the app is in the background.
      when (notificationType) {
        // Type 1 is only shown as a dialog and is never stored.
        1 -> handler.post(FunctionRunnable(MessageDisplayAction(body)))
        2 -> {
          // Single quotes are doubled so each value stays inside its quoted SQL literal, for
          // example O'Neil becomes 'O''Neil'. The numbers are stored as quoted text too.
          database?.execSql(
              "INSERT INTO Notifications_T (title, message, extraData, actionId, image, notificationType) VALUES ('" +
                  title.replace("'", "''") + "\',\'" + body.replace("'", "''")
                  + "\',\'" + extraData.replace("'", "''") + "\',\'" + actionId.toString() + "\',\'"
                  + image.replace("'", "''") + "\',\'"
                  + notificationType.toString() + "\')"
          )
          // Shows every unshown row, including the one just inserted, but only when the app is in
          // the foreground.
          showPendingNotifications()
        }

        // Type 3 is stored like type 2, but no system notification is posted for it above.
        3 -> {
          database?.execSql(
              "INSERT INTO Notifications_T (title, message, extraData, actionId, image, notificationType) VALUES ('" +
                  title.replace("'", "''") + "\',\'" + body.replace("'", "''")
                  + "\',\'" + extraData.replace("'", "''") + "\',\'" + actionId.toString() + "\',\'"
                  + image.replace("'", "''") + "\',\'"
                  + notificationType.toString() + "\')"
          )
          showPendingNotifications()
        }

        else -> {}
      }
    } catch (ex: Exception) {
      // Any failure, including a payload parse error, is logged and the message is dropped.
      ViewUtils.logException(ex)
    }
  }

  fun buildNotification(title: String, body: String, largeBitmap: Bitmap?): NotificationCompat.Builder {
    if (notificationManager != null) {
      NotificationHelper.ensureChannel(notificationManager!!, this)
    }

    val builder = NotificationCompat.Builder(this, "com.sellalia.channel")
    builder.setSmallIcon(R.drawable.ic_notification)
    builder.setContentTitle(title)
    // high priority
    builder.priority = 1
    builder.setWhen(System.currentTimeMillis())
    // auto-cancel flag
    builder.setAutoCancel(true)

    var text: CharSequence = body
    // The body is parsed as HTML only if it contains "<br>" or "<p"; otherwise it stays plain
    // text. The two branches exist because the mode-flag overload of fromHtml needs API 24.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      if (body.contains("<br>")) {
        text = Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT)
      } else if (body.contains("<p")) {
        text = Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT)
      }
    } else {
      if (body.contains("<br>")) {
        text = Html.fromHtml(body)
      } else if (body.contains("<p")) {
        text = Html.fromHtml(body)
      }
    }

    builder.setContentText(text)

    if (largeBitmap != null) {
      builder.setLargeIcon(largeBitmap)
      // picture style without a separate large icon when expanded
      val pictureStyle = NotificationCompat.BigPictureStyle()
      pictureStyle.bigPicture(largeBitmap)
      pictureStyle.bigLargeIcon(null)
      builder.setStyle(pictureStyle)
    } else {
      // The expanded text uses the same HTML rule as the collapsed text.
      val bigTextStyle = NotificationCompat.BigTextStyle()
      var bigText: CharSequence = body
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        if (body.contains("<br>")) {
          bigText = Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT)
        } else if (body.contains("<p")) {
          bigText = Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT)
        }
      } else {
        if (body.contains("<br>")) {
          bigText = Html.fromHtml(body)
        } else if (body.contains("<p")) {
          bigText = Html.fromHtml(body)
        }
      }
      bigTextStyle.bigText(bigText)
      builder.setStyle(bigTextStyle)
    }

    return builder
  }

  fun showNotification(extraData: String, builder: NotificationCompat.Builder?, actionId: Int) {
    // The cases are checked in order. actionId 2 with empty extra data falls through to the
    // CARD_ID check. For example, actionId 5 goes to the web main page when CARD_ID is empty or
    // "-", and to the store otherwise.
    val url = when {
      actionId == 1 -> "app://basket"
      actionId == 3 -> "app://store"
      actionId == 2 && extraData.isNotEmpty() -> "app://product?id=$extraData"
      actionId == 4 -> "app://bundles"
      actionId == 6 -> "app://store"
      ViewUtils.getPreference("CARD_ID").isEmpty() || ViewUtils.getPreference("CARD_ID") == "-" -> "app://webapp.example/main"
      else -> "app://store"
    }

    builder?.setContentIntent(buildPendingIntent(url))
    // The id is the current millis modulo 10000, so it ranges from 0 to 9999. For example,
    // 1700000012345 gives 2345. A later notification that gets the same id replaces the earlier
    // one.
    notificationManager?.notify((System.currentTimeMillis() % 10000).toInt(), builder?.build())
  }

  /**
   * Builds a back stack the way TaskStackBuilder does. It resolves the activity that handles the
   * URL, then walks its declared parent activities so that Back leads up through them.
   */
  fun buildPendingIntent(url: String): PendingIntent {
    var intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    val stack = ArrayList<Intent>()
    var component = intent.component
    if (component == null) {
      component = intent.resolveActivity(packageManager)
    }
    if (component != null) {
      val pos = stack.size
      try {
        var parentIntent = NavUtils.getParentActivityIntent(this, component)
        while (parentIntent != null) {
          // Each parent is inserted at the front, so farther ancestors come first. A target C
          // whose parent is B, with A as B's parent, yields [A, B, C].
          stack.add(pos, parentIntent)
          component = parentIntent.component
          parentIntent = NavUtils.getParentActivityIntent(this, component!!)
        }
      } catch (e: PackageManager.NameNotFoundException) {
        Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata")
        // A parent declaration that cannot be resolved is rethrown as IllegalArgumentException.
        throw IllegalArgumentException(e)
      }
    }

    stack.add(intent)
    check(stack.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot getPendingIntent" }
    val intents = stack.toTypedArray()
    // The root intent is copied and given new-task and task-on-home flags, so a tap starts a fresh
    // task above the home screen.
    intents[0] = Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
        Intent.FLAG_ACTIVITY_TASK_ON_HOME)

    // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is reused
    // with updated extras.
    return PendingIntent.getActivities(this, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, null)
  }

  fun showPendingNotifications() {
    // This runs only when the app is in the foreground and an activity is current. Rows count as
    // unshown when isShown is 0 or the text 'false'. Marking rows as shown is not done here.
    if (!isAppInBackground) {
      val activity: Activity? = MEApplication.getCurrentActivity()
      if (activity != null) {
        val notifications: ArrayList<NotificationPayload> = ArrayList()
        database?.query(
            "SELECT title, message, extraData, actionId, image, notificationType, ID, CreationDT FROM Notifications_T WHERE isShown = 0 OR isShown = 'false'",
            CursorRowMapper(notifications)
        )
        if (notifications.isNotEmpty()) {
          for (notification in notifications) {
            // Each row is queued as its own main-thread action, in query order.
            Handler(Looper.getMainLooper()).post(
                FunctionRunnable(
                    NotificationShowAction(activity, notification)
                )
            )
          }
        }
      }
    }
  }

  override fun onNewToken(token: String) {
    // The token is stored locally before the user is registered with it.
    ViewUtils.putPreference(token, "push_not_toemm")
    UserCollection.registerUser(token)
  }
}
