/*
 * Submits a booking through the event bus and, once it succeeds, fans the result out to several
 * places: a text summary to a messaging coroutine, an attachment post to a Slack webhook, a Slack
 * message scheduled for one hour before the appointment, and a local exact alarm for the same
 * instant. The date is read as year-month-day split on dashes, and the time is read as a whole
 * hour; both must be non-null by the success path. The network posts run in the background and
 * their errors are only printed, so the caller's onSuccess does not wait for them. onComplete is
 * invoked from the callback's onStarted.
 */
package app.premium

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.ads.NotificationPayload
import app.ui.Async
import app.usecases.SendCardsUseCase
import com.sellalia.MEApplication
import com.sellalia.repositories.MessagesDataRepository
import app.util.ViewUtils.getPreference as getConfigValue
import com.sellalia.gym_user_ui.options.AlarmReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usecase.handler.BaseUseCase

/**
 * prepares booking form data request to send to our use-case
 * Callback on [onError] and [onSuccess]
 */
suspend fun BookingViewModel.addBookingCoroutine(
    date: String?,
    time: String?,
    name: String,
    mobileNumber: String,
    cardIds: String,
    firebaseUid: String,
    onError: (Throwable) -> Unit,
    onSuccess: (NotificationPayload) -> Unit,
    onComplete: () -> Unit
) {
    // The anonymous callback below receives the use case's outcome, and every step taken after a
    // successful booking lives in its onSuccess.
    eventBus.execute(availabilityUseCase,
        SendCardsUseCase.SendCardsParams(date, time, name, mobileNumber, cardIds, firebaseUid),
        object : BaseUseCase.UseCaseCallback<SendCardsUseCase.SendCardsResult> {
            // Failures are passed to the caller unchanged, and no messages or alarms are set up on
            // this path.
            override fun onError(throwable: Throwable) {
                onError.invoke(throwable)
            }

            override fun onSuccess(value: SendCardsUseCase.SendCardsResult) {
                val text = "Your booking details" +
                        "\n\nPhone Number: ${value.mobileNumber}" +
                        "\nFull Name: ${value.fullName}" +
                        "\nAppointment Date: $date $time:00"
                // Wraps the summary text with the label Appointment, and the remaining arguments
                // are passed as null or empty.
                val slackMessage = MessagesDataRepository.Model(text, "Appointment", null, "", "")
                // Launched on viewModelScope with the IO dispatcher, so the send runs concurrently
                // with the steps below and is cancelled if the view model is cleared.
                viewModelScope.launch(Dispatchers.IO) {
                    PurchaseHandlingCoroutine(slackMessage).invoke(this)
                }

                // Expects the date as year-month-day separated by dashes, e.g. parts [Y, 5, 17]. A
                // null date throws here, and fewer than three parts throws
                // IndexOutOfBoundsException below.
                val parsedDate = date!!.split("-")

                val c = Calendar.getInstance()
                c.set(Calendar.SECOND, 0)
                // The time is a whole hour, so "14" gives hour 13. Calendar is lenient by default,
                // so "0" gives -1, which rolls to 23:00 on the previous day.
                c.set(Calendar.HOUR_OF_DAY, time!!.toInt() - 1) // reminder goes out an hour before the appointment
                c.set(Calendar.MINUTE, 0)
                c.set(Calendar.DAY_OF_MONTH, parsedDate[2].toInt())
                // Calendar months are zero-based, so a month part of 5 is stored as 4.
                c.set(Calendar.MONTH, parsedDate[1].toInt() - 1)
                c.set(Calendar.YEAR, parsedDate[0].toInt())

                val bodyText = "${getConfigValue("SOCIAL_DISPLAY_NAME")} performed a booking"

                // Builds the attachment's fields array by string concatenation, and the CARD_ID
                // config value has its single quotes doubled and its double quotes removed before
                // insertion. The trailing comma lets the footer keys follow directly.
                val slackFieldsJsonArray = "\"fields\": [" +
                        "{\"title\": \"Reserved Date\"," +
                        "\"value\": \"$date $time:00\"," +
                        "\"short\": true}," +

                        "{\"title\": \"Phone Number\"," +
                        "\"value\": \"${value.mobileNumber}\"," +
                        "\"short\": true}," +

                        "{\"title\": \"Card Id\"," +
                        "\"value\": \"${getConfigValue("CARD_ID").replace("'", "''").replace("\"", "")}\"," +
                        "\"short\": true}," +

                        "{\"title\": \"Customer\"," +
                        "\"value\": \"${value.fullName}\"," +
                        "\"short\": true}," +

                        "{\"title\": \"Card Ids\"," +
                        "\"value\": \"${value.cardIds}\"," +
                        "\"short\": false}" +
                        "],"

                // In this attachment payload, bodyText serves as both fallback and pretext, text
                // is empty, and the fields array is spliced in just before the footer keys.
                val jsonMessageBody = "{\n" +
                        "    \"attachments\": [\n" +
                        "        {\n" +
                        "            \"fallback\": \"$bodyText\",\n" +
                        "            \"color\": \"#f00c85\",\n" +
                        "            \"text\": \"\",\n" +
                        "            \"pretext\": \"$bodyText\",\n" +
                        slackFieldsJsonArray +
                        "            \"footer\": \"Iron Hall Fitness\",\n" +
                        "            \"footer_icon\": \"https://cdn.example/footer_icon.png\"\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}"

                // Posts the payload off the calling thread. The result mapper ignores the response
                // and errors are only printed, so a failed post does not stop the booking flow.
                Async.runInBackground(
                    PostTextRequest("https://hooks.slack.com/services/YOUR/WEBHOOK/PATH", jsonMessageBody),
                    { null },
                    Throwable::printStackTrace
                )

                // schedule Slack notification
                val bookingTitle = 		"" +
                        "${getConfigValue("SOCIAL_DISPLAY_NAME")} is attending within an hour"

                // Slack's post_at takes Unix seconds. This value is the same one-hour-early
                // instant that the local alarm uses below.
                val postAt = c.time.toInstant().epochSecond
                // Turns the reminder into a query suffix for the button link, with spaces replaced
                // by double underscores. For time "14" it becomes
                // "?text=automated__gym__appointment__reminder__at__14:00".
                val notificationText = "automated gym appointment reminder at $time:00"
                    .replace(" ", "__").let{"?text=$it"}
                // Continues the blocks array begun in url with a markdown section, a divider and
                // an actions block whose single button links to the customer's number. It then
                // closes the array and appends the parse parameter.
                val rawMessage = "{\"type\":\"section\",\"text\":{\"type\"" +
                        ":\"mrkdwn\",\"text\":\"*${bookingTitle}* on $date $time:00\"}},{\"type\"" +
                        ":\"divider\"}," +
                        "{\"type\":\"actions\",\"elements\":[" +
                        "{\"type\":\"button\"," +
                        "\"text\":{\"type\":\"plain_text\",\"text\":\"Whatsapp\"}," +
                        "\"url\":\"https://wa.me/${value.mobileNumber}$notificationText\"}]}]" +
                        "&parse=full"

                // The blocks value opens with a header block and depends on rawMessage to add the
                // remaining blocks and close the array.
                val url =
                    "https://slack.com/api/chat.scheduleMessage?token=YOUR_SLACK_API_TOKEN" +
                            "&channel=YOUR_SLACK_CHANNEL_ID" +
                            "&post_at=$postAt" +
                            "&text=reminder" +
                            "&blocks=[{\"type\":\"header\"," +
                            "\"text\":{\"type\":\"plain_text\"," +
                            "\"text\":\"Booking Reminder\",\"emoji\":true}}," +
                            rawMessage

                // Sends the scheduling request in the background, where the response is discarded
                // and errors are only printed.
                Async.runInBackground(FetchXmlTask(url),
                    { Any() },
                    Throwable::printStackTrace)

                // local alarm an hour before the appointment
                val hour = time.toInt() - 1
                val day = parsedDate[2].toInt()
                val month = parsedDate[1].toInt() - 1
                // Rebuilds the same instant as c, one hour before the appointment with seconds
                // zeroed.
                val calender = Calendar.getInstance()
                calender.set(Calendar.SECOND, 0)
                calender.set(Calendar.HOUR_OF_DAY, hour)
                calender.set(Calendar.MINUTE, 0)
                calender.set(Calendar.DAY_OF_MONTH, day)
                calender.set(Calendar.MONTH, month)
                calender.set(Calendar.YEAR, parsedDate[0].toInt())

                val alarmManager =
                    MEApplication.getAppContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager

                // The request code is the current millisecond count modulo 10,000, so it ranges
                // from 0 to 9999 and tells apart PendingIntents that are otherwise identical.
                val messageId = (System.currentTimeMillis() % 10_000).toInt()

                // Broadcasts to AlarmReceiver with no extras. Android 12 and later require an
                // explicit mutability flag such as FLAG_IMMUTABLE.
                val pendingIntent = PendingIntent.getBroadcast(
                    MEApplication.getAppContext(),
                    messageId,
                    Intent(MEApplication.getAppContext(), AlarmReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )

                // From API 23 the idle-allowing variant is used so the RTC_WAKEUP alarm can still
                // fire during Doze, and older versions fall back to setExact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calender.timeInMillis, pendingIntent)
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calender.timeInMillis, pendingIntent)
                }

                // The time the booking was confirmed, formatted with an English locale so its
                // digits and layout do not change with the device locale.
                val orderDate =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
                val message = "Your appointment details" +
                        "\n\nPhone Number: ${value.mobileNumber}" +
                        "\nOrder Date: $orderDate" +
                        "\nFull Name: ${value.fullName}" +
                        "\nAppointment Date: $date $time:00"
                // Reports success to the caller with a summary that adds the order timestamp. This
                // runs without waiting for the background posts above.
                onSuccess(NotificationPayload(1, "Booking", message, "", "-1", "", "2"))
            }

            // onComplete is tied to the use case's start signal.
            override fun onStarted() {
                onComplete.invoke()
            }
        }
    )
}
