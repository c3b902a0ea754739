/*
 * Listens to one Firestore document in the GYM_USERS collection, chosen by the card id stored in
 * preferences. Each snapshot becomes a SubscriptionModel plus a list of SubscriptionItemModel
 * rows, which are handed to a DataCallback. fetchSubscriptions removes any earlier listener before
 * it adds a new one, so each call replaces the previous listener; the shared instance comes from
 * getInstance. Each snapshot goes through SnapshotHandler, which parses it with
 * parseSubscriptionModel, calls GymUtils.recordAttendance, writes the assessment count and the
 * first due date to preferences, then reports success. Listener errors and parse failures both
 * reach onError with the same fixed message.
 */
package com.sellalia.repositories

import androidx.annotation.Keep

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

import app.assessments.SnapshotListener
import app.cardid.GymUtils
import app.util.ViewUtils
import app.stats.DataCallback
import app.stats.DataRepository

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class UserSubscriptionsRepository private constructor() : DataRepository {
    /**
     * Kept so that a later fetch can remove the previous listener before it adds another one.
     */
    private var listenerRegistration: ListenerRegistration? = null

    override fun fetchSubscriptions(callback: DataCallback) {
        // A new list is made for each fetch and reused by every snapshot of this listener, so
        // callbacks receive the same list instance each time it is refilled.
        val list = ArrayList<SubscriptionItemModel>()

        // Removing the earlier registration first stops older callbacks from receiving updates
        // once a new fetch has started.
        listenerRegistration?.remove()
        val errorForwarder = ErrorForwarder(callback)
        val snapshotHandler = SnapshotHandler(list, callback)

        // The document id is the stored CARD_ID preference, and SnapshotListener gets the error
        // and snapshot handlers as function references.
        listenerRegistration =
            FirebaseFirestore.getInstance().collection(collectionName).document(ViewUtils.getPreference("CARD_ID")).addSnapshotListener(SnapshotListener<DocumentSnapshot>(errorForwarder::handleError, snapshotHandler::handleSnapshot))
    }

    override fun dispose() {}

    class ErrorForwarder(private val callback: DataCallback) {
        /**
         * The exception details are dropped; only a fixed message reaches the callback.
         */
        fun handleError(it: Exception) {
            callback.onError(Throwable("Could'nt retrieve subscriptions"))
        }
    }

    /**
     * Declared inner so it can pass this@UserSubscriptionsRepository to the parser, which reads
     * the key fields from it.
     */
    inner class SnapshotHandler(
        private val list: ArrayList<SubscriptionItemModel>,
        private val callback: DataCallback
    ) {
        fun handleSnapshot(snapshot: DocumentSnapshot) {
            // Clearing first means each snapshot delivers only the current document's
            // subscriptions, not rows added up across updates.
            list.clear()
            try {
                // A snapshot with no data makes the !! in the parser throw, and the outer catch
                // turns that into onError.
                val subscriptionDataModel = parseSubscriptionModel(this@UserSubscriptionsRepository, snapshot)

                try {
                    // Failures in this inner block, such as a null updateDT, are swallowed, so the
                    // subscription list is still built and delivered.
                    val previousServerDate = subscriptionDataModel.updateDT!!.toDate()
                    val cal = Calendar.getInstance()
                    cal.time = previousServerDate
                    // Only the two-digit month of the update timestamp is compared and the year is
                    // ignored: a stored "03" against a current "03" records attendance, while "02"
                    // against "03" does not.
                    val stored = SimpleDateFormat("MM", Locale.ENGLISH).format(cal.time)
                    if (stored.toIntOrNull() != null) {
                        val currentMonth = SimpleDateFormat("MM", Locale.ENGLISH).format(Date())
                        // Comparing the strings gives the numeric order here because both values
                        // are zero-padded to two digits.
                        if (stored.compareTo(currentMonth) >= 0) {
                            GymUtils.recordAttendance(subscriptionDataModel.week, subscriptionDataModel.month)
                        }
                    }
                    // Skipped if anything above it threw, since it sits inside the same try.
                    ViewUtils.putPreference(subscriptionDataModel.assessmentCount, "assessmentCount")

                } catch (ex: Exception) {
                }

                // Each element is cast to a map of field name to value; an element that is not a
                // map throws ClassCastException, and the whole snapshot ends in onError.
                subscriptionDataModel.subscriptions?.forEachIndexed { index, it ->
                    if (index == 0) {
                        // Only the first subscription's due date is saved, in its string form.
                        ViewUtils.putPreference((it as HashMap<*, *>).get(dueDateKey).toString(), "due_Date")
                    }
                    // A missing key becomes the text "null" through toString rather than a Kotlin
                    // null, so the nullable fields are never null here.
                    val item = SubscriptionItemModel(
                        bundle = (it as HashMap<*, *>).get(bundleKey).toString(),
                        dueDT = (it as Map<*, *>).get(dueDateKey).toString(),
                        passType = (it as Map<*, *>).get(passTypeKey).toString(),
                        refNumber = (it as Map<*, *>).get(refNumberKey).toString(),
                        subscriptionDT = (it as Map<*, *>).get(subscriptionDateKey).toString(),
                        price = (it as Map<*, *>).get(priceKey).toString()
                    )
                    list.add(item)
                }
                // The parsed model and the rebuilt list are delivered together.
                callback.onSuccess(subscriptionDataModel, list)
            } catch (e: Exception) {
                callback.onError(Throwable("Could'nt retrieve subscriptions"))
            }
        }

    }

    /**
     * Firestore collection that holds one document per card id.
     */
    private val collectionName = "GYM_USERS"
    private val bundleKey = "bundle"
    private val priceKey = "price"

    /*Database Entries*/
    private val cardIdKey = "cardId"
    private val balanceKey = "balance"
    private val subscriptionsKey = "subscriptions"
    private val dueDateKey = "dueDT"
    private val passTypeKey = "passType"
    private val refNumberKey = "refNumber"
    private val subscriptionDateKey = "subscriptionDT"
    /**
     * Capitalised differently from the other keys, and the map lookup is case-sensitive.
     */
    private val updateDateKey = "UpdateDT"
    private val weekKey = "week"
    private val monthKey = "month"

    /**
     * Week and month are declared nullable, but the parser fills them with toString, so an absent
     * field gives the text "null".
     */
    @Keep
    data class SubscriptionModel(
        val balance: String,
        val cardId: String,
        val subscriptions: ArrayList<Any>?,
        val assessmentCount: String,
        val week: String?,
        val month: String?,
        val updateDT: Timestamp?
    )

    companion object {
        /**
         * Builds the model from the snapshot's field map; it throws if the snapshot has no data,
         * because of the !! on containsKey.
         */
        fun parseSubscriptionModel(
            repo: UserSubscriptionsRepository,
            snapshot: DocumentSnapshot
        ): SubscriptionModel {
            // Branches on whether an assessmentCount field exists; when it is absent the count
            // becomes an empty string.
            return if (snapshot.data?.containsKey("assessmentCount")!!) {
                val assessment = snapshot.data?.get("assessmentCount")
                // toString already handles a Long value. The catch path reads every field again
                // with an explicit Long cast, and it runs only if the first construction throws,
                // for example from the subscriptions or UpdateDT casts.
                try {
                    UserSubscriptionsRepository.SubscriptionModel(
                        balance = snapshot.data
                            ?.get(repo.balanceKey).toString(),
                        cardId = snapshot.data?.get(repo.cardIdKey)
                            .toString(),
                        subscriptions = snapshot.data
                            ?.get(repo.subscriptionsKey) as ArrayList<Any>?,
                        assessmentCount = assessment.toString(),
                        week = snapshot.data?.get(repo.weekKey)
                            .toString(),
                        month = snapshot.data?.get(repo.monthKey)
                            .toString(),
                        updateDT = snapshot.data?.get(repo.updateDateKey) as Timestamp?
                    )
                } catch (e: Exception) {
                    // assessment is a long
                    UserSubscriptionsRepository.SubscriptionModel(
                        balance = snapshot.data
                            ?.get(repo.balanceKey).toString(),
                        cardId = snapshot.data?.get(repo.cardIdKey)
                            .toString(),
                        subscriptions = snapshot.data
                            ?.get(repo.subscriptionsKey) as ArrayList<Any>?,
                        assessmentCount = (assessment as Long).toString(),
                        week = snapshot.data?.get(repo.weekKey)
                            .toString(),
                        month = snapshot.data?.get(repo.monthKey)
                            .toString(),
                        updateDT = snapshot.data?.get(repo.updateDateKey) as Timestamp?
                    )
                }

            } else {
                // Both constructions here read the same fields the same way, so a cast that fails
                // in the first fails again in the catch and reaches the caller.
                try {
                    UserSubscriptionsRepository.SubscriptionModel(
                        balance = snapshot.data
                            ?.get(repo.balanceKey).toString(),
                        cardId = snapshot.data?.get(repo.cardIdKey)
                            .toString(),
                        subscriptions = snapshot.data
                            ?.get(repo.subscriptionsKey) as ArrayList<Any>?,
                        assessmentCount = "",
                        week = snapshot.data?.get(repo.weekKey)
                            .toString(),
                        month = snapshot.data?.get(repo.monthKey)
                            .toString(),
                        updateDT = snapshot.data?.get(repo.updateDateKey) as Timestamp?
                    )
                } catch (e: Exception) {
                    UserSubscriptionsRepository.SubscriptionModel(
                        balance = snapshot.data
                            ?.get(repo.balanceKey).toString(),
                        cardId = snapshot.data?.get(repo.cardIdKey)
                            .toString(),
                        subscriptions = snapshot.data
                            ?.get(repo.subscriptionsKey) as ArrayList<Any>?,
                        assessmentCount = "",
                        week = snapshot.data?.get(repo.weekKey)
                            .toString(),
                        month = snapshot.data?.get(repo.monthKey)
                            .toString(),
                        updateDT = snapshot.data?.get(repo.updateDateKey) as Timestamp?
                    )
                }

            }
        }

        /**
         * Creates the instance on the first call and returns the cached one afterwards.
         */
        fun getInstance(): UserSubscriptionsRepository {
            return instance ?: UserSubscriptionsRepository().also { instance = it }
        }

        private var instance: UserSubscriptionsRepository? = null
    }

    /**
     * One row for each map in the subscriptions array, with every value converted to a string.
     */
    @Keep
    data class SubscriptionItemModel(
        val bundle: String,
        val dueDT: String,
        val passType: String?,
        val refNumber: String?,
        val subscriptionDT: String?,
        val price: String?
    )
}
