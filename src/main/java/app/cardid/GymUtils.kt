/*
 * Opens a gym gate for a scanned card through a remote API and records attendance locally.
 * cardIdValidator uses the shared gateBusy flag to drop overlapping scans, calls openGate, and on
 * success saves the open time and passes the '#'-separated response body to
 * recordAttendanceFromList. recordAttendance writes week and month values to preferences and to a
 * per-month Attendance_MET row. isMembershipActive and hasCardId read stored preferences to decide
 * whether the member holds a card and an unexpired due date.
 */
package app.cardid

import app.util.ViewUtils
import com.sellalia.MEApplication
import com.sellalia.gym_user_ui.AppServiceAPI
import com.sellalia.gym_user_ui.OpenGateObjectRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object GymUtils {

    /**
     * Set before the request and cleared on the success, failure and exception paths, so a scan
     * that arrives while a request is running is dropped.
     */
    var gateBusy = false

    suspend fun cardIdValidator(
        imei: String,
        api: AppServiceAPI,
        cardId: String,
        onSuccess: (String) -> Unit,
        onFailure: () -> Unit
    ) {
        if (cardId.length <= 0) return

        // Returns without calling either callback, so the caller gets no signal that the scan was
        // dropped.
        if (gateBusy) return // prevent stacking

        gateBusy = true

        try {
            val response = api.getInterface()
                .openGate(
                    OpenGateObjectRequest(
                        cardId,
                        imei
                    )
                )

             if (response.isSuccessful) {
                gateBusy = false

                val openedAt = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.ENGLISH
                ).format(
                    Date()
                )

                ViewUtils.putPreference(openedAt, "dsfdsfds")

                // A null body becomes the text "null", which splits into one field, so nothing is
                // recorded.
                val body = "${response.body()}"

                // the response body carries its fields separated by '#'
                recordAttendanceFromList(
                    body.split("#")
                )

                // The callbacks run on Main, while the request runs in whatever context the caller
                // used.
                withContext(Dispatchers.Main) {
                    onSuccess(body)
                }

            } else {
                gateBusy = false

                withContext(Dispatchers.Main) {
                    onFailure()
                }

            }

        } catch (e: Exception) {

            gateBusy = false

            withContext(Dispatchers.Main) {
                onFailure()
            }
        }
    }

    fun isMembershipActive(): Boolean {

        val dueDate =
            ViewUtils.getPreference(
                "due_Date"
            )

        var isAfterNow = false

        if (dueDate.length > 0) {

            val format =
                SimpleDateFormat(
                    "MMMM dd yyyy",
                    Locale.ENGLISH
                )

            // A due date that does not match the full-month-name, day, year pattern makes parse
            // throw out of this method.
            val date = format.parse(dueDate)

            isAfterNow =
                date?.after(
                    Date()
                )!!
        }

        return hasCardId() && isAfterNow
    }

    /**
     * For a body a#b#"4"#"12", the week is 4 and the month is 12. With fewer than four fields, the
     * index error is swallowed, so nothing is recorded, not even ATTENDANCE_CAPTURE.
     */
    fun recordAttendanceFromList(array: List<String>) {
        try {
            recordAttendance(
                array[2].replace(
                    "\"",
                    ""
                ),
                array[3].replace(
                    "\"",
                    ""
                )
            )
        } catch (e: java.lang.Exception) {
        }
    }

    fun recordAttendance(week: String?, month: String?) {
        var format: String? = null
        try {
            // Only a numeric week is stored, and the month is not checked here.
            if (week?.toIntOrNull() != null) {
                ViewUtils.putPreference(week, "ATTENDANCE_wEEK")
                if (month != null) {
                    ViewUtils.putPreference(
                        month,
                        "ATTENDANCE_MONTH"
                    )
                }
                MEApplication.fromContext(MEApplication.getAppContext())
                    .appComponent.localStore
                    .execSql("CREATE TABLE IF NOT EXISTS [Attendance_MET] ([ID] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, [Week] INTEGER DEFAULT 0, [Month] INTEGER DEFAULT 0, InsertionDT TEXT NOT NULL, MonthText Text Not Null, [CreationDT] datetime  NULL DEFAULT (Datetime('now', 'localtime')))")
                MEApplication.fromContext(MEApplication.getAppContext())
                    .appComponent.localStore
                    .execSql("CREATE UNIQUE INDEX IF NOT EXISTS idx_insertion_dt ON Attendance_MET(InsertionDT)")
                // The unique index on this yy-MM value allows one row per month. INSERT OR REPLACE
                // makes each later scan in that month overwrite the row.
                val insertionDate: String =
                    java.text.SimpleDateFormat("yy-MM", Locale.ENGLISH).format(Date())
                val monthText: String = java.text.SimpleDateFormat("MMM", Locale.ENGLISH).format(
                    Date()
                )
                // A non-numeric month throws here, and the catch then zeroes both preferences even
                // though the week was already saved.
                val query: String =
                    "INSERT OR REPLACE INTO [Attendance_MET] (Week, Month, InsertionDT, MonthText) VALUES (" + week + ", " + month?.toInt() + ", '" + insertionDate + "', '" + monthText + "')"

                MEApplication.fromContext(MEApplication.getAppContext())
                    .appComponent.localStore.execSql(query)
            }
        } catch (e: Exception) {
            ViewUtils.putPreference("0", "ATTENDANCE_wEEK")
            ViewUtils.putPreference("0", "ATTENDANCE_MONTH")
        }
        // Runs whether or not the attendance was stored.
        format = "yyyy-MM-dd HH:mm:ss"
        val DS =
            java.text.SimpleDateFormat(format, Locale.ENGLISH)
                .format(
                    Date()
                )

        ViewUtils
            .putPreference(DS, "ATTENDANCE_CAPTURE")
    }

    fun hasCardId(): Boolean {

        // A stored "-" counts as having no card.
        return ViewUtils.getPreference("CARD_ID").length > 0
                && ViewUtils.getPreference("CARD_ID") != "-"

    }
}
