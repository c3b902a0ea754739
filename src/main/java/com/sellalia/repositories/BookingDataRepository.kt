/*
 * Checks and records bookings in the Firestore "BOOKINGS" collection, where each document is one
 * time slot on one date. A slot stores remaining places, its capacity and a comma-terminated list
 * of card ids. checkAvailability finds the slot for a date and time and reports, through the
 * callback, either a blocking message or an available result with the slot's id. saveBooking uses
 * that id: with an id it takes a place in the existing slot inside a transaction, and with an
 * empty id it creates a new slot. The current card id is read from the "CARD_ID" preference on
 * each use.
 */
package com.sellalia.repositories

import app.util.ViewUtils.getPreference as stringOf
import app.stats.SendCardsDataCallback
import app.stats.SendCardsDataSource
import app.stats.SendCardsListener
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.Date

class BookingDataRepository : SendCardsDataSource {
    /**
     * A getter, so every access resolves the Firestore instance again and builds a new reference
     * rather than holding one.
     */
    private val bookingsCollection: CollectionReference
        get() = FirebaseFirestore.getInstance().collection("BOOKINGS")

    /**
     * These keys are the field names in each slot document, shared by reads, the transaction and
     * the create path.
     */
    private val availableKey = "available"
    private val enabledKey = "enabled"
    private val maxKey = "max"
    private val timeKey = "time"
    private val cardIdsKey = "cardIds"
    private val updatedDtKey = "UpdatedDT"
    private val dateKey = "date"



    /**
     * Answers asynchronously through callback.onResult or callback.onError. The result is
     * (available, slotId, message, cardIds, date, time), and an empty slotId tells saveBooking to
     * create a new slot.
     */
    override fun checkAvailability(date: String, time: String, callback: SendCardsDataCallback) {
        bookingsCollection.whereEqualTo(dateKey, date).get()
            .addOnSuccessListener {
                it?.let {
                    // No slot exists for this date yet, so the date is reported free with no slot
                    // id.
                    if (it.documents.isEmpty()) {
                        callback.onResult(
                            true,
                            "",
                            "The current date is available! would you like to confirm",
                            "",
                            date,
                            time
                        )
                        return@addOnSuccessListener
                    }
                    var model: Model? = null
                    var slotId = ""
                    // Stops at the slot with the picked time; with none, slotId stays empty and a new slot is made
                    for (snapshot in it) {
                        // Unchecked cast of the document map; any field that is missing reads as
                        // "null" and makes toInt throw inside this listener.
                        val data = snapshot.data as HashMap<String, Any?>

                        model = Model(
                            data[availableKey].toString().toInt(),
                            data[enabledKey].toString().toBoolean(),
                            data[maxKey].toString().toInt(),
                            data[timeKey].toString(),
                            data[dateKey].toString(),
                            data[cardIdsKey].toString(),
                            data[updatedDtKey] as com.google.firebase.Timestamp
                        )

                        // Runs for each document visited before the loop breaks, so a card id in
                        // an earlier slot of the same date blocks the booking whatever time was
                        // picked.
                        if (model!!.cardIds.contains((stringOf("CARD_ID")))) {
                            callback.onResult(
                                false,
                                it.documents[0].id,
                                "You already performed a booking on this date",
                                "",
                                date,
                                time
                            )
                            return@addOnSuccessListener
                        } else if (model.time == time) {
                            slotId = snapshot.id
                            break
                        }
                    }

                    // An empty slotId means no slot at the picked time, so a new slot can be
                    // created for it.
                    if (model == null || slotId.isEmpty()) {
                        callback.onResult(
                            true,
                            "",
                            "The current date is available! would you like to confirm",
                            "",
                            date,
                            time
                        )
                        return@addOnSuccessListener
                    }

                    // The slot at this time exists but has no places left, for example with
                    // available 0 out of max 5.
                    if (model.available <= 0) {
                        callback.onResult(
                            false,
                            slotId,
                            "The current date is full",
                            "",
                            date,
                            time
                        )
                        return@addOnSuccessListener
                    } else if (model!!.cardIds.contains((stringOf("CARD_ID")))) {
                        callback.onResult(
                            false,
                            slotId,
                            "You already performed this booking",
                            "",
                            date,
                            time
                        )
                        return@addOnSuccessListener
                    } else {
                        // The slot id and its current cardIds string are passed on so that the
                        // save step can target this document.
                        callback.onResult(
                            true,
                            slotId,
                            "The current date is available! would you like to confirm",
                            model.cardIds,
                            date,
                            time
                        )
                    }

                } ?: callback.onError(Throwable("Please try again"))
            }.addOnFailureListener {
                // Query failure and a null snapshot both produce the same retry message.
                callback.onError(Throwable("Please try again"))

            }
    }

    override fun saveBooking(
        datePicked: String,
        timePicked: String,
        documentId: String,
        cardIds: String,
        fullName: String,
        phoneNumber: String,
        callback: SendCardsListener
    ) {
        // A non-empty id comes from checkAvailability finding an existing slot at this date and
        // time.
        if (documentId.isNotEmpty()) {
            val docRef = bookingsCollection.document(documentId)
            // The read and the update happen in one transaction, so the count and the id list come
            // from the slot's current state and not from what checkAvailability saw. Throwing
            // inside the block aborts the transaction and reaches the failure listener.
            FirebaseFirestore.getInstance().runTransaction { transaction ->
                val snapshot = transaction.get(docRef)
                val available = snapshot.getLong(availableKey) ?: 0L
                if (available <= 0L) throw IllegalStateException("The current date is full")
                // Appends the card id and a trailing comma. For example, "A1," becomes "A1,B2,"
                // while available drops from 4 to 3.
                val newIds = "${snapshot.getString(cardIdsKey) ?: ""}${stringOf("CARD_ID")},"
                transaction.update(
                    docRef,
                    mapOf(
                        availableKey to FieldValue.increment(-1),
                        cardIdsKey to newIds
                    )
                )
                // The transaction's result is the new id list, handed to onSuccess.
                newIds
            }
                .addOnSuccessListener { newIds ->
                    callback.onSuccess(
                        newIds,
                        phoneNumber,
                        fullName
                    )
                }
                .addOnFailureListener {
                    callback.onError(Throwable("Something went wrong, please try again"))
                }
        } else {
            // Capacity comes from remote config. A value that does not parse as an integer makes
            // toInt throw here, before anything is written.
            val max =
                Firebase.remoteConfig["max_book_count"].asString()
                    .toInt()

            // The new slot starts one place down because this booking takes the first place. With
            // max 5 it stores available 4 and cardIds "B2,".
            val model = Model(
                max - 1,
                true,
                max,
                timePicked,
                datePicked,
                "${stringOf("CARD_ID")},",
                com.google.firebase.Timestamp(Date())
            )

            bookingsCollection.document()
                .set(
                    mapOf(
                        availableKey to model.available,
                        enabledKey to model.enabled,
                        maxKey to model.max,
                        timeKey to model.time,
                        cardIdsKey to model.cardIds,
                        dateKey to model.date,
                        updatedDtKey to com.google.firebase.Timestamp(Date()),
                    )
                )
                .addOnSuccessListener {
                    // The list reported back is built from the passed cardIds plus this card, not
                    // read from the stored document.
                    callback.onSuccess(
                        cardIds + stringOf("CARD_ID") + ",",
                        phoneNumber,
                        fullName
                    )
                }
                .addOnFailureListener {
                    callback.onError(Throwable("Something went wrong, please try again"))
                }
        }
    }

    /**
     * Holds no state, so there is nothing to clear.
     */
    override fun clear() {
    }

    companion object {
        @JvmField
        var instance: BookingDataRepository? = null
    }

    @androidx.annotation.Keep
    data class Model(
        val available: Int,
        val enabled: Boolean,
        val max: Int,
        val time: String,
        val date: String,
        val cardIds: String,
        val UpdatedDT: com.google.firebase.Timestamp
    )

}
