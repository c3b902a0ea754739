package app.assessments

import android.app.Activity
import android.content.Context
import app.cardid.DialogHelper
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
        // The error is only logged. Processing continues with whatever value was delivered.
        error?.let { log(error) }
        // The casts throw if gateMsg or cardId is missing or not a String. The exception is logged
        // and onUserLoaded is not called.
        try {
            if (value?.data != null) {
                val userModel = UserModel(
                    gateMsg = value.data?.get("gateMsg") as String,
                    cardId = value.data?.get("cardId") as String,
                    premiumFeature = value.data?.get("18289premium") as Timestamp?
                )
                var restartApp = false
                // A restart is asked for only when a timestamp was already stored and differs from
                // the server's value. The first value ever seen never triggers one. Formatting
                // keeps whole seconds in the device time zone.
                if (userModel.premiumFeature != null && "18289premium".getStringPrefValue().isNotEmpty()
                ) restartApp =
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH
                    ).format(
                        userModel.premiumFeature!!.toDate()
                    ) != "18289premium".getStringPrefValue()

                // This is stored after the comparison above, which must read the previous value.
                if (userModel.premiumFeature != null) {
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH
                    ).format(
                        userModel.premiumFeature!!.toDate()
                    ).setPreference("18289premium")
                }

                // An empty cardId leaves the stored CARD_ID untouched.
                if (userModel.cardId.isNotEmpty()) {
                    // This is compared before it is overwritten on the next line.
                    val restart = "CARD_ID".getStringPrefValue() != userModel.cardId
                    userModel.cardId.setPreference("CARD_ID")
                    if (restart || restartApp) {
                        DialogHelper.showOneActionPositiveAlert(
                            context, activity,
                            "<h3>Applying Some Settings</h3><br>The application will close to apply some settings<br><br>Please re-open the app",
                            cancelable = false
                        ) { restartActivity(activity) }
                    }
                } else {
                    if (restartApp) {
                        DialogHelper.showOneActionPositiveAlert(
                            context, activity,
                            "<h3>Applying Some Settings</h3><br>The application will restart automatically",
                            cancelable = false
                        ) { restartActivity(activity) }
                    }
                }

                // This runs even while a restart dialog is showing.
                onUserLoaded(userModel)
            }
        } catch (e: Exception) {
            log(e)
        }
    }

}
