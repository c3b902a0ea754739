/*
 * Reads and writes message documents in a per-user MESSAGES subcollection in Firestore, chosen by
 * the SOCIAL_UID preference. addMessage writes one new document and reports the outcome through
 * SuccessListener and FailureListener on the main thread. observeMessages keeps a snapshot
 * listener on the newest 200 documents. On each snapshot it rebuilds one shared list of Model
 * values with formatted dates and hands that list to the callback. stopListening removes the
 * listener.
 */
package com.sellalia.repositories

import androidx.annotation.Keep

import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import app.stats.DeleteMessageDataSource
import app.stats.DeleteMessageListener
import app.stats.data.MessagesListener
import app.util.ViewUtils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MessagesDataRepository : DeleteMessageDataSource {

    @Keep
    data class Model(
        val message: String?,
        val title: String?,
        val creationDT: String?,
        val extra: String?,
        val actionId: String?,
    )

    companion object {
        @JvmField
        var instance: MessagesDataRepository? = null
    }

    private val messagesCollectionName = "MESSAGES"
    private val actionIdKey = "actionId"
    private val extraKey = "extra"
    private val messageKey = "message"
    private val titleKey = "title"
    private val creationDateKey = "CreationDT"
    private var listenerRegistration: ListenerRegistration? = null
    /**
     * This is computed on every access, so it follows the SOCIAL_UID preference as it is now, not
     * as it was when the repository was built.
     */
    private val messagesCollection: CollectionReference
        get() {
            return FirebaseFirestore.getInstance().collection("USERS").document(
                ViewUtils.getPreference("SOCIAL_UID")
            ).collection(messagesCollectionName)
        }

    /**
     * Only message and title are taken from the model: actionId is always written as "6" and extra
     * as an empty string. A null model reports an error without touching Firestore.
     */
    override fun addMessage(model: Model?, callback: DeleteMessageListener) {
        model?.let {
            // document() with no path generates a new auto ID, so each call creates a separate
            // message and never overwrites an existing one.
            var ref = messagesCollection.document()
            val map = hashMapOf(
                messageKey to it.message,
                actionIdKey to "6",
                creationDateKey to Timestamp(Date()),
                titleKey to it.title,
                extraKey to ""
            )
            ref.set(map).addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessListener<Void>(callback))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, FailureListener(callback))
        } ?: kotlin.run {
            callback.onError(Throwable("Message was not added"))
        }
    }

    override fun stopListening() {
        listenerRegistration?.remove()
    }

    override fun observeMessages(callback: MessagesListener) {

        // The same list instance is cleared, refilled and passed to the callback on every
        // snapshot. A receiver that holds the reference will see its contents change on the next
        // update.
        val messages = arrayListOf<Model>()
        // Descending CreationDT order with a limit of 200 means only the 200 newest messages ever
        // reach the callback.
        listenerRegistration =
            messagesCollection.orderBy(creationDateKey, Query.Direction.DESCENDING).limit(200)
                .addSnapshotListener(object : EventListener<QuerySnapshot> {
                    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
                        if (error != null) {
                            callback.onError(Throwable("Couldn't retrieve messages"))
                        }
                        value?.let {
                            messages.clear()
                            it.forEach { document ->
                                val map = document.data as HashMap<String, Any>
                                val message = map[messageKey].toString()
                                val title = map[titleKey].toString()
                                // A document without a Timestamp under CreationDT makes this cast
                                // throw.
                                val stamp = map[creationDateKey] as Timestamp
                                val date = stamp.toDate()
                                // HH is a 24-hour field, so a time of 3:05:09 PM becomes
                                // "15:05:09" after the date part. The result uses the device's
                                // default time zone.
                                val formatter: DateFormat =
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                                val cal: Calendar = Calendar.getInstance()
                                cal.time = date
                                val createdAt: String =
                                    formatter.format(cal.time)

                                val extra = map[extraKey].toString()

                                val actionId = map[actionIdKey].toString()

                                messages.add(
                                    Model(
                                        message,
                                        title,
                                        createdAt,
                                        extra,
                                        actionId
                                    )
                                )
                            }
                            callback.onMessages(messages)
                        } ?: kotlin.run {
                            callback.onError(Throwable("Couldn't retrieve messages"))
                        }
                    }
                })
    }
}
