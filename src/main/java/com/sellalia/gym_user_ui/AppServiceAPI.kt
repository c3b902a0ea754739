/*
 * Builds and caches a Retrofit client for the service whose host comes from the remote config
 * value "ip". Callers set mType, mFileDownload and mDatabaseFile before calling getInterface. The
 * "Temp" fields and requestInterfaceType record the values the cached client was built with, so
 * changing any of them makes the next call rebuild it.
 */
package com.sellalia.gym_user_ui

import androidx.annotation.Keep
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import unnamed.AuthInterceptor

@Keep
class AppServiceAPI {
    @JvmField
    var methods: APIMethods? = null

    @JvmField
    var requestInterfaceType = 0

    @JvmField
    var mType = 0
    @JvmField
    var mFileDownload = false
    @JvmField
    var mFileDownloadTemp = false
    @JvmField
    var mDatabaseFile = false
    @JvmField
    var mDatabaseFileTemp = false

    /**
     * The URL is read again on every access, so a rebuild picks up the current remote config
     * value.
     */
    private val fTAppUrl: String get() = Firebase.remoteConfig["ip"].asString() + "/muscleEnginewhatsappservice/Service1.svc"

    fun getInterface(): APIMethods {
        // The cached client is reused only when all three inputs match the values it was built
        // with. mType is only compared here and does not change the client that gets built.
        if(requestInterfaceType == mType && methods != null && mFileDownload == mFileDownloadTemp && mDatabaseFileTemp == mDatabaseFile) {
            return methods!!
        }
        requestInterfaceType = mType
        mFileDownloadTemp = mFileDownload
        mDatabaseFileTemp = mDatabaseFile

        val url: String = fTAppUrl

        // For example, mFileDownload false gives ACCEPT_JSON_NO_AUTH whatever mDatabaseFile is.
        // Both true gives PASSTHROUGH, and download true with database false gives NO_AUTH.
        val authKind = when {
            !mFileDownload -> AuthInterceptor.ACCEPT_JSON_NO_AUTH
            mDatabaseFile && mFileDownload -> AuthInterceptor.PASSTHROUGH
            else -> AuthInterceptor.NO_AUTH
        }
        val retrofit = APICommons.Companion.createRetrofit(
            url,
            APICommons.Companion.createHttpClient(
                8,
                authKind
            )
        )
        val service = retrofit.create(APIMethods::class.java)

        methods = service
        return methods!!
    }
}
