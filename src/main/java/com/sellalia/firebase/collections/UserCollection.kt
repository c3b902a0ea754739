package com.sellalia.firebase.collections

import androidx.annotation.Keep
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import app.core.i
import h.i.b.d.s.f
import h.i.b.d.s.l
import h.i.c.e.a.c
import h.i.d.g0.k
import h.i.d.n
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UserCollection {

    @Keep
    data class UserModel(
        val gateMsg: String,
        val cardId: String,
        val premiumFeature: n?
    )

    fun registerUser(token: String) {

        /**
         * Nothing is written unless SOCIAL_UID is non-empty, because it names the target passed to
         * n().
         */
        if (c.S0("SOCIAL_UID").isNotEmpty()) {

            val myData =
                if (c.S0("CARD_ID").isNotEmpty() && c.S0("CARD_ID") != "-") {
                    hashMapOf(
                        "tokenId" to token,
                        "name" to c.S0("SOCIAL_DISPLAY_NAME"),
                        "phone" to c.S0("SOCIAL_PHONE_NUMBER"),
                        "vn" to try {
                            // Any failure here, including a null i.d hitting !!, is caught and
                            // gives an empty "vn".
                            val packageManager = i.d!!.b.packageManager
                            val version: String =
                                packageManager.getPackageInfo(i.d!!.b.packageName, 0).versionName
                            c.l(version, "versionname")
                            version
                        } catch (e: Exception) {
                            ""
                        },
                        "dt" to SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.ENGLISH
                        ).format(Date()),
                        "cardId" to c.S0("CARD_ID"),
                        "gateMsg" to ""
                    )
                } else {
                    hashMapOf(
                        "tokenId" to token,
                        "name" to c.S0("SOCIAL_DISPLAY_NAME"),
                        "phone" to c.S0("SOCIAL_PHONE_NUMBER"),
                        "vn" to try {
                            val packageManager = i.d!!.b.packageManager
                            val version: String =
                                packageManager.getPackageInfo(i.d!!.b.packageName, 0).versionName
                            c.l(version, "versionname")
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

            // If this write fails, TokenRetryListener sends one more, built from fresh values.
            FirebaseFirestore.b().a("USERS").n(c.S0("SOCIAL_UID"))
                .g(myData)
                .g(l.a, TokenRetryListener(token))
        }

        /**
         * This does not wait for the write above and runs even if that write fails.
         */
        if (c.S0("SOCIAL_UID").isNotEmpty()) {
            FirebaseMessaging.a().f.t(k("ME_GYM_OFFICIAL"))
        }

        /**
         * This uses the same "-" rule as the cardId check above.
         */
        if (c.S0("CARD_ID").isNotEmpty() && c.S0("CARD_ID") != "-") {
            FirebaseMessaging.a().f.t(k("ME_GYM_SUBSCRIBER_OFFICIAL"))
        }

    }


    /**
     * The retry always sends "cardId", even when it is empty or "-", and it adds "18289premium".
     * "dt" and every c.S0 value are read again at failure time.
     */
    class TokenRetryListener(private val token: String) : f {
        override fun c(it: Exception) {

            FirebaseFirestore.b().a("USERS").n(c.S0("SOCIAL_UID"))
                .f(
                    hashMapOf(
                        "tokenId" to token,
                        "name" to c.S0("SOCIAL_DISPLAY_NAME"),
                        "phone" to c.S0("SOCIAL_PHONE_NUMBER"),
                        "vn" to try {
                            val packageManager = i.d!!.b.packageManager
                            val version: String =
                                packageManager.getPackageInfo(i.d!!.b.packageName, 0).versionName
                            c.l(version, "versionname")
                            version
                        } catch (e: Exception) {
                            ""
                        },
                        "dt" to SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.ENGLISH
                        ).format(Date()),
                        "cardId" to c.S0("CARD_ID"),
                        "18289premium" to n.h(),
                        "gateMsg" to ""
                    )
                )
                .g(l.a, EmptyFailureListener)
        }
    }

    /**
     * Failures of the retry are dropped, so the write is attempted at most twice.
     */
    object EmptyFailureListener : f {
        override fun c(it: Exception) {
            // do nothing
        }
    }

}
