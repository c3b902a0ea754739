/*
 * Keeps the signed-in user's basket in one Firestore document, where each field is keyed by a
 * basket ID and holds a list of strings for one item. addToBasket tries a field-level update first
 * and, if the document does not exist, creates it with set. removeFromBasket reads the whole
 * document, drops one key and writes the rest back. Both rebuild the reference from the SOCIAL_UID
 * preference on every call, so that preference must be set first.
 */
package app.assessments

import android.app.Activity
import app.cardid.DialogHelper
import app.ui.isNetworkConnected
import app.util.ViewUtils.getPreference
import app.util.ViewUtils.logException
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.MEApplication
import com.sellalia.R
import java.io.Serializable

object BasketRepository {

    /**
     * Builds a one-entry map: passed to update it changes only that field, and passed to set it
     * becomes the document's entire content.
     */
    fun toBasketMap(name: String, nameItem: ArrayList<String>): HashMap<String, Any?> {
        return hashMapOf(
                name to nameItem
        )
    }

    /**
     * Resolves USERS/{uid}/BASKET/{uid}, using the same preference value for both document IDs.
     */
    fun basketCollection(): DocumentReference = FirebaseFirestore.getInstance().collection("USERS")
        .document(getPreference("SOCIAL_UID")).collection("BASKET")
        .document(getPreference("SOCIAL_UID"))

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

        // Offline calls fail at once with a null exception, so failureAction must accept null, and
        // the alert appears only when an activity is given.
        if (!isNetworkConnected) {
            if (activity != null) {
                DialogHelper.INSTANCE.showTimedNegativeAlert(
                    activity,
                    MEApplication.getAppContext().getString(R.string.error_internet),
                    2000
                )
            }
            failureAction(null)
            return
        }


        // The item order is name, option, amount, id, each trimmed; for example, name " Tea ",
        // option "L", amount "2" and id 7 under basketId " b1 " give field b1 = [Tea, L, 2, 7].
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
                    // This set runs only when the document is missing, so no other entries are
                    // overwritten; any other update failure goes to the else branch.
                    basketCollection().set(toBasketMap(basketId.trim(), nameItemList))
                        .addOnSuccessListener {
                            successAction()
                        }.addOnFailureListener { e ->
                            logException(e)

                            if (activity != null) {
                                DialogHelper.INSTANCE.showTimedNegativeAlert(
                                    activity,
                                    MEApplication.getAppContext().getString(R.string.error_internet),
                                    2000
                                )
                            }

                            failureAction(e)
                        }
                } else {
                    logException(it)
                    if (activity != null) {
                        DialogHelper.INSTANCE.showTimedNegativeAlert(
                            activity,
                            MEApplication.getAppContext().getString(R.string.error_internet),
                            2000
                        )
                    }
                    failureAction(it)
                }
            }

    }

    /**
     * Takes the basketId entry out of the basket document (read, then written back without it),
     * then runs successAction. A failed read or write is logged and successAction does not run.
     */
    fun removeFromBasket(basketId: String, successAction: () -> Unit) {
        basketCollection().get()
            .addOnSuccessListener { document ->
                val basket = HashMap(document.data ?: emptyMap())
                basket.remove(basketId.trim())
                // set writes the remaining map as the whole document; a key that was absent leaves
                // the document rewritten unchanged.
                basketCollection().set(basket)
                    .addOnSuccessListener { successAction() }
                    .addOnFailureListener { logException(it) }
            }.addOnFailureListener { logException(it) }
    }
}
