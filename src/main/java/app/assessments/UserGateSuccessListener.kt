/*
 * Handles a one-time read of a user document with the same steps as the snapshot listener. It
 * builds a UserModel, compares and saves the premium timestamp and card ID preferences, prompts
 * for a restart on a change, then hands the model to onUserLoaded. Unlike the snapshot listener,
 * it receives no error argument, and it casts the incoming result before the try block.
 */
package app.assessments

import android.app.Activity
import android.content.Context
import app.cardid.DialogHelper
import app.util.ViewUtils
import app.util.ViewUtils.logException as log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.sellalia.firebase.collections.UserCollection.UserModel
import java.text.SimpleDateFormat
import java.util.Locale

class UserGateSuccessListener<TResult>(
    private val context: Context,
    private val activity: Activity,
    private val onUserLoaded: (UserModel) -> Unit
) : OnSuccessListener<Any?> {

    override fun onSuccess(data: Any?) {
        // This cast sits outside the try, so a result that is not a DocumentSnapshot throws out of
        // onSuccess; a null result passes and does nothing.
        val value = data as DocumentSnapshot?
        if (value?.data != null) {
            try {
                // A missing or non-string gateMsg or cardId throws here, is logged below, and
                // onUserLoaded is not called.
                val userModel = UserModel(
                        gateMsg = value.data?.get("gateMsg") as String,
                        cardId = value.data?.get("cardId") as String,
                        premiumFeature = value.data?.get("18289premium") as Timestamp?
                )
                var restartApp = false
                // Both formatters use the same pattern and locale, so an unchanged timestamp
                // formats to exactly the string saved earlier and gives no restart.
                if (userModel.premiumFeature != null && ViewUtils.getPreference("18289premium").isNotEmpty()) restartApp =
                        SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.ENGLISH
                        ).format(
                                userModel.premiumFeature!!.toDate()
                        ) != ViewUtils.getPreference("18289premium")

                // This save comes after the comparison above; in the reverse order, restartApp
                // could never become true.
                if (userModel.premiumFeature != null) {
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH
                    ).format(
                        userModel.premiumFeature!!.toDate()
                    ).let { ViewUtils.putPreference(it, "18289premium") }
                }

                if (userModel.cardId.isNotEmpty()) {
                    // The card ID check also reads the old value before overwriting it, so only a
                    // real change sets restart.
                    val restart = ViewUtils.getPreference("CARD_ID") != userModel.cardId
                    ViewUtils.putPreference(userModel.cardId, "CARD_ID")
                    if (restart || restartApp) {
                        DialogHelper.INSTANCE.showOneActionPositiveAlert(
                            context, activity,
                            "<h3>Applying Some Settings</h3><br>The application will close to apply some settings<br><br>Please re-open the app",
                            false
                        ) { restartActivity(activity) }
                    }
                } else {
                    // An empty card ID leaves the stored one untouched, and only a changed premium
                    // timestamp prompts.
                    if (restartApp) {
                        DialogHelper.INSTANCE.showOneActionPositiveAlert(
                            context, activity,
                            "<h3>Applying Some Settings</h3><br>The application will restart automatically",
                            false
                        ) { restartActivity(activity) }
                    }
                }

                // Called after any restart prompt has been requested, whether or not one was
                // shown.
                onUserLoaded(userModel)
            } catch (e: Exception) {
                log(e)
            }
        }
    }


}
