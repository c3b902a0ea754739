/*
 * Writes the signed-in user's messaging token and profile fields to a Firestore USERS document and
 * subscribes the device to messaging topics. registerUser builds a field map from stored
 * preferences, the app version and the current time, then tries an update on the document named by
 * SOCIAL_UID. If that update fails, TokenRetryListener runs on the main thread and writes the
 * document again with set. Any failure of that second write goes to EmptyFailureListener, so the
 * chain stops there. Topic subscriptions run independently of how either write turns out.
 */
package com.sellalia.firebase.collections

import androidx.annotation.Keep
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import app.core.QuickApp
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskExecutors
import app.util.ViewUtils.getPreference
import app.util.ViewUtils.putPreference
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UserCollection {

    @Keep
    data class UserModel(
        val gateMsg: String,
        val cardId: String,
        val premiumFeature: Timestamp?
    )

    fun registerUser(token: String) {

        /**
         * Nothing is written unless SOCIAL_UID is non-empty, because it names the target passed to
         * document().
         */
        if (getPreference("SOCIAL_UID").isNotEmpty()) {

            // cardId is sent only when CARD_ID is non-empty and not "-". For example, CARD_ID "-"
            // picks the second map, so update leaves any cardId already stored untouched.
            val myData =
                if (getPreference("CARD_ID").isNotEmpty() && getPreference("CARD_ID") != "-") {
                    hashMapOf(
                        "tokenId" to token,
                        "name" to getPreference("SOCIAL_DISPLAY_NAME"),
                        "phone" to getPreference("SOCIAL_PHONE_NUMBER"),
                        "vn" to try {
                            // Any failure here, including a null QuickApp.instance hitting !!, is caught and
                            // gives an empty "vn".
                            val packageManager = QuickApp.instance!!.mApplication.packageManager
                            val version: String =
                                packageManager.getPackageInfo(QuickApp.instance!!.mApplication.packageName, 0).versionName
                            // The version is saved through putPreference before it is returned; if
                            // the lookup throws, nothing is saved.
                            putPreference(version, "versionname")
                            version
                        } catch (e: Exception) {
                            ""
                        },
                        "dt" to SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.ENGLISH
                        ).format(Date()),
                        "cardId" to getPreference("CARD_ID"),
                        "gateMsg" to ""
                    )
                } else {
                    // This map has the same fields as the first one, minus cardId.
                    hashMapOf(
                        "tokenId" to token,
                        "name" to getPreference("SOCIAL_DISPLAY_NAME"),
                        "phone" to getPreference("SOCIAL_PHONE_NUMBER"),
                        "vn" to try {
                            val packageManager = QuickApp.instance!!.mApplication.packageManager
                            val version: String =
                                packageManager.getPackageInfo(QuickApp.instance!!.mApplication.packageName, 0).versionName
                            putPreference(version, "versionname")
                            version
                        } catch (e: Exception) {
                            ""
                        },
                        "dt" to SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.ENGLISH
                        ).format(Date()),
                        "gateMsg" to ""
                    )
                }

            // Firestore update fails when the document does not exist. In that case the listener
            // builds the document from scratch with set, using the same token.
            FirebaseFirestore.getInstance().collection("USERS").document(getPreference("SOCIAL_UID"))
                .update(myData as Map<String, Any>)
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, TokenRetryListener(token))
        }

        /**
         * The subscription is neither awaited nor tied to the Firestore write.
         */
        if (getPreference("SOCIAL_UID").isNotEmpty()) {
            FirebaseMessaging.getInstance().subscribeToTopic("ME_GYM_OFFICIAL")
        }

        /**
         * This uses the same CARD_ID test as the map choice above.
         */
        if (getPreference("CARD_ID").isNotEmpty() && getPreference("CARD_ID") != "-") {
            FirebaseMessaging.getInstance().subscribeToTopic("ME_GYM_SUBSCRIBER_OFFICIAL")
        }

    }


    /**
     * Preferences are read again when the failure arrives, so values may differ from the failed
     * update. set replaces the whole document and always writes cardId, even when it is empty or
     * "-", plus a Timestamp.now() field.
     */
    class TokenRetryListener(private val token: String) : OnFailureListener {
        override fun onFailure(it: Exception) {

            FirebaseFirestore.getInstance().collection("USERS").document(getPreference("SOCIAL_UID"))
                .set(
                    hashMapOf(
                        "tokenId" to token,
                        "name" to getPreference("SOCIAL_DISPLAY_NAME"),
                        "phone" to getPreference("SOCIAL_PHONE_NUMBER"),
                        "vn" to try {
                            val packageManager = QuickApp.instance!!.mApplication.packageManager
                            val version: String =
                                packageManager.getPackageInfo(QuickApp.instance!!.mApplication.packageName, 0).versionName
                            putPreference(version, "versionname")
                            version
                        } catch (e: Exception) {
                            ""
                        },
                        "dt" to SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.ENGLISH
                        ).format(Date()),
                        "cardId" to getPreference("CARD_ID"),
                        "18289premium" to Timestamp.now(),
                        "gateMsg" to ""
                    )
                )
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, EmptyFailureListener)
        }
    }

    /**
     * The retry's own failure handler discards the error, so there is no further retry.
     */
    object EmptyFailureListener : OnFailureListener {
        override fun onFailure(it: Exception) {
            // do nothing
        }
    }

}
