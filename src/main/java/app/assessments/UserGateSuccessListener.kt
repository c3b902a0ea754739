package app.assessments

import android.app.Activity
import android.content.Context
import app.cardid.DialogHelper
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
        // Any result other than a DocumentSnapshot or null throws here, outside the try.
        val value = data as DocumentSnapshot?
        if (value?.data != null) {
            // The casts throw if gateMsg or cardId is missing or not a String. Then only a log
            // entry is made and onUserLoaded is skipped.
            try {
                val userModel = UserModel(
                        gateMsg = value.data?.get("gateMsg") as String,
                        cardId = value.data?.get("cardId") as String,
                        premiumFeature = value.data?.get("18289premium") as Timestamp?
                )
                var restartApp = false
                // This is true only when a stored timestamp exists and differs from the server's
                // value formatted to whole seconds in the device time zone. An empty preference
                // never triggers a restart.
                if (userModel.premiumFeature != null && "18289premium".getStringPrefValue().isNotEmpty()) restartApp =
                        SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.ENGLISH
                        ).format(
                                userModel.premiumFeature!!.toDate()
                        ) != "18289premium".getStringPrefValue()

                // This is saved after the comparison so that the comparison sees the old value.
                if (userModel.premiumFeature != null) {
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH
                    ).format(
                        userModel.premiumFeature!!.toDate()
                    ).setPreference("18289premium")
                }

                if (userModel.cardId.isNotEmpty()) {
                    // This is checked before the overwrite below.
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

                // This is called even when a restart dialog is showing.
                onUserLoaded(userModel)
            } catch (e: Exception) {
                log(e)
            }
        }
    }


}
