/*
 * Streams one Firestore document, GENERAL in the GYM collection, to a LiveStatsListener as a
 * Model, together with crowd settings read from remote config. observeLiveStats registers a
 * snapshot listener. Each snapshot goes through mapToModel and then to onLiveStats, and
 * stopListening removes that registration. Only one registration is held at a time, because every
 * observe call removes the previous one first. A snapshot that fails to map or parse is logged and
 * skipped, and the listener is not told.
 */
package com.sellalia.repositories

import androidx.annotation.Keep

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.ktx.Firebase

import app.stats.data.LiveStatsDataSource
import app.stats.LiveStatsListener
import app.util.ViewUtils.logException
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig

import java.util.ArrayList
import java.util.HashMap

class LiveStatsDataRepository : LiveStatsDataSource {
    @Keep
    data class Ads(val url: String?, val title: String?, val description: String?, val action: String?)
    @Keep
    data class Model(val CreationDT: Timestamp, var CurrentCCount: String, var imgUrls: ArrayList<Ads>?)

    companion object {
        var instance: LiveStatsDataRepository? = null
        /**
         * The timestamp and count are read under the repository's keys, and the ads under the
         * fixed key "ads". The unchecked casts throw if a field is absent or of another type, and
         * the caller's catch absorbs that. Every ad field goes through toString, so a missing
         * entry becomes the text "null", not a Kotlin null.
         */
        private fun mapToModel(repository: LiveStatsDataRepository, snapshot: DocumentSnapshot): Model {
            val creationDT = snapshot.data?.get(repository.creationDateKey) as Timestamp
            val currentCount = snapshot.data?.get(repository.currentCountKey).toString()
            val ads = arrayListOf<Ads>()
            val adsList = snapshot.data?.get("ads") as ArrayList<HashMap<String, String>>
            adsList.forEach {
                val url = it["url"].toString()
                val title = it["title"].toString()
                val description = it["description"].toString()
                val action = it["action"].toString()
                ads.add(Ads(url, title, description, action))
            }

            val model = Model(creationDT, currentCount, ads)
            return model
        }
    }

    private val currentCountKey = "CurrentCCount"
    private val creationDateKey = "CreationDT"
    private val collectionName = "GYM"
    private var listenerRegistration: ListenerRegistration? = null

    override suspend fun observeLiveStats(listener: LiveStatsListener) {
        // Removing first keeps a repeated call from leaving an older listener attached and still
        // firing.
        listenerRegistration?.remove()
        val query = FirebaseFirestore.getInstance().collection(collectionName).document("GENERAL")
        listenerRegistration = query.addSnapshotListener(object : EventListener<DocumentSnapshot> {
            override fun onEvent(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
                // No return follows this, so a snapshot that arrives with an error is still mapped
                // below.
                if (error != null) {
                    listener.onError(Throwable("Could'nt get live stats"))
                }
                snapshot?.let {
                    try {
                        val model = mapToModel(this@LiveStatsDataRepository, it)
                        // Crowd warning text and threshold come from remote config
                        val max_msg = (
                            (
                                Firebase
                            ).remoteConfig["max_crowd_msg"]
                        ).asString()
                        val maxCrowd = (
                            (
                                Firebase
                            ).remoteConfig["max_recommended_crowd"]
                        ).asString()
                        // toFloat throws NumberFormatException when the config value is not
                        // numeric, such as "high". The catch below then drops this update.
                        listener.onLiveStats(model, max_msg, maxCrowd.toFloat())
                    } catch (e: java.lang.Exception) {
                        logException(e)
                    }
                }
            }
        })
    }

    /**
     * Detaches the current registration but keeps the reference, so a later observeLiveStats calls
     * remove on it again before replacing it.
     */
    override fun stopListening() {
        listenerRegistration?.remove()
    }
}
