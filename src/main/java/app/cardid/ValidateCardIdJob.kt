/*
 * Sends a card number to GymUtils.cardIdValidator and reacts to the text it returns. A reply
 * containing any accepted marker stores the card, registers the user and restarts the activity.
 * Any other reply, or an error, closes the dialog and shows a three-second negative alert.
 */
package app.cardid

import android.content.Context
import android.content.Intent
import app.util.ViewUtils
import com.sellalia.R
import com.sellalia.firebase.collections.UserCollection
import com.sellalia.gym_user_ui.AppServiceAPI

class ValidateCardIdJob(
    private val api: AppServiceAPI,
    private val cardId: String,
    private val dialog: androidx.appcompat.app.AlertDialog,
    private val context: Context,
    private val activity: androidx.appcompat.app.AppCompatActivity
) {
    suspend fun run() {
        // Matching is by case-sensitive substring, so a reply like "Balance: 10" is accepted but
        // "balance: 10" is not.
        val onResult: (String) -> Unit = {
            dialog.dismiss()
            if (it.contains("ALARM") || it.contains("ADMIN") ||
                it.contains("Successful") || it.contains("Balance") ||
                it.contains("Due Date")
            ) {
                ViewUtils.putPreference(cardId, "CARD_ID")
                UserCollection.registerUser(ViewUtils.getPreference("push_not_toemm"))
                DialogHelper.INSTANCE.showOneActionPositiveAlert(
                    context,
                    activity,
                    "<h3>Applying Some Settings</h3><br>The application will restart automatically to apply some settings",
                    false
                ) {
                    // finishAffinity closes this task's activities, then a fresh instance of the
                    // same activity class is started.
                    activity.finishAffinity()
                    context.startActivity(
                        Intent(activity, activity.javaClass)
                    )
                }
            } else {
                DialogHelper.INSTANCE.showTimedNegativeAlert(activity, it, 3000L)
            }
        }
        // Both callbacks dismiss the input dialog before showing anything else.
        val onError: () -> Unit = {
            dialog.dismiss()
            val errorMes = context.getString(R.string.error_option_at_gym)
            DialogHelper.INSTANCE.showTimedNegativeAlert(
                activity,
                errorMes,
                3000L
            )
        }
        GymUtils.cardIdValidator("App", api, cardId, onResult, onError)
    }
}
