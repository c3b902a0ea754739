/*
 * Turns each snapshot of a user document into a UserModel and saves its premium timestamp and card
 * ID to preferences. When either differs from the stored value, it asks the user to restart. The
 * old preference values are read before they are overwritten, so each comparison sees the previous
 * state. onUserLoaded runs only when a snapshot has data and every cast succeeds; any exception is
 * logged instead.
 */
package app.assessments

import android.app.Activity
import android.content.Context
import app.cardid.DialogHelper
import app.util.ViewUtils
import app.util.ViewUtils.logException as log
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.sellalia.firebase.collections.UserCollection.UserModel
import java.text.SimpleDateFormat
import java.util.Locale

class UserGateListener<T>(
    private val context: Context,
    private val activity: Activity,
    private val onUserLoaded: (UserModel) -> Unit
) : EventListener<DocumentSnapshot> {

    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        // A listener error is only logged, and processing goes on with whatever value arrived; a
        // null value or missing data does nothing.
        error?.let { log(error) }
        try {
            if (value?.data != null) {
                // gateMsg and cardId are cast to non-null String, so a missing or non-string field
                // throws, is caught below, and onUserLoaded is skipped.
                val userModel = UserModel(
                    gateMsg = value.data?.get("gateMsg") as String,
                    cardId = value.data?.get("cardId") as String,
                    premiumFeature = value.data?.get("18289premium") as Timestamp?
                )
                var restartApp = false
                // restartApp stays false when nothing is stored yet, so the first premium value is
                // saved silently; after that it is true only if the formatted timestamp differs
                // from the stored string.
                if (userModel.premiumFeature != null && ViewUtils.getPreference("18289premium").isNotEmpty()
                ) restartApp =
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH
                    ).format(
                        userModel.premiumFeature!!.toDate()
                    ) != ViewUtils.getPreference("18289premium")

                if (userModel.premiumFeature != null) {
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH
                    ).format(
                        userModel.premiumFeature!!.toDate()
                    ).let { ViewUtils.putPreference(it, "18289premium") }
                }

                if (userModel.cardId.isNotEmpty()) {
                    // Compares against the old card ID before it is replaced: stored A with new B
                    // gives restart true.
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
                    // With an empty card ID the stored card ID is left as it is, and only a
                    // premium change prompts, with a different message.
                    if (restartApp) {
                        DialogHelper.INSTANCE.showOneActionPositiveAlert(
                            context, activity,
                            "<h3>Applying Some Settings</h3><br>The application will restart automatically",
                            false
                        ) { restartActivity(activity) }
                    }
                }

                // Runs whether or not a restart dialog was requested above.
                onUserLoaded(userModel)
            }
        } catch (e: Exception) {
            log(e)
        }
    }

}
