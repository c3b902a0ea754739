package app.assessments

import android.app.Activity
import app.cardid.DialogHelper
import app.ui.isNetworkConnected
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.MEApplication
import com.sellalia.R
import java.io.Serializable

object BasketRepository {

    /**
     * The map holds one field, named by the basket id, so update changes only that entry and
     * leaves other basket entries in place.
     */
    fun toBasketMap(name: String, nameItem: ArrayList<String>): HashMap<String, Serializable?> {
        return hashMapOf(
                name to nameItem
        )
    }

    /**
     * The same stored SOCIAL_UID names both the user document and its basket document. It is read
     * on every call, so the path follows the current preference value.
     */
    fun basketCollection(): DocumentReference = FirebaseFirestore.getInstance().collection("USERS")
        .document("SOCIAL_UID".getStringPrefValue()).collection("BASKET")
        .document("SOCIAL_UID".getStringPrefValue())

    fun addToBasket(
        basketId: String,
        id: Int,
        name: String,
        option: String,
        amount: String,
        successAction: () -> Unit,
        activity: Activity?,
        failureAction: (Exception?) -> Unit
        ) {

        // When offline, failureAction gets null rather than an exception. The alert appears only
        // when an activity is given.
        if (!isNetworkConnected()) {
            if (activity != null) {
                DialogHelper.showTimedNegativeAlert(
                    activity,
                    MEApplication.applicationContext().getString(R.string.error_internet),
                    2000
                )
            }
            failureAction(null)
            return
        }


        // Each value is stored by position only, so the order must stay name, option, amount, id.
        val nameItemList = arrayListOf<String>()
        nameItemList.add(name.trim())
        nameItemList.add(option.trim())
        nameItemList.add(amount.trim())
        nameItemList.add(id.toString())
        basketCollection()
            .update(toBasketMap(basketId.trim(), nameItemList))
            .addOnSuccessListener {
                successAction()
            }.addOnFailureListener {
                // The basket document does not exist yet, so create it
                if (it.localizedMessage.toString().contains("NOT_FOUND")) {
                    // The document is created with just this one basket field.
                    basketCollection().set(toBasketMap(basketId.trim(), nameItemList))
                        .addOnSuccessListener {
                            successAction()
                        }.addOnFailureListener { e ->
                            log(e)

                            if (activity != null) {
                                DialogHelper.showTimedNegativeAlert(
                                    activity,
                                    MEApplication.applicationContext().getString(R.string.error_internet),
                                    2000
                                )
                            }

                            failureAction(e)
                        }
                } else {
                    // Any failure other than a missing document is logged, shown, and passed on
                    // unchanged.
                    log(it)
                    if (activity != null) {
                        DialogHelper.showTimedNegativeAlert(
                            activity,
                            MEApplication.applicationContext().getString(R.string.error_internet),
                            2000
                        )
                    }
                    failureAction(it)
                }
            }

    }
}
