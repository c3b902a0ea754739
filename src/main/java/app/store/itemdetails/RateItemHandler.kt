/*
 * Handles the result of reading the user's purchase record for one store item and decides what the
 * user sees. The snapshot's data map stands for the record: without it the user is told the item
 * was not bought, and a record already marked as rated gives a different snackbar. Otherwise a
 * rating dialog is shown with the item's name and image, and its submit button is wired to a
 * RatingSubmitAction.
 */
package app.store.itemdetails

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.sellalia.R
import app.stats.StoreRepository
import androidx.appcompat.app.AlertDialog
import com.google.firebase.firestore.DocumentSnapshot
import com.squareup.picasso.Picasso
import common.ui.ButtonAdHelper

internal class RateItemHandler(private val fragment: ItemDetailsFragment, private val displayItem: StoreRepository.StoreItem) : (Any?) -> Unit {
    override fun invoke(snapshot: Any?) {
        // Firestore returns null data for a document that does not exist, so a null map means
        // there is no purchase record for this user and item.
        val userPurchases = (snapshot as DocumentSnapshot?)?.data as HashMap<String, Any>?
        if (userPurchases != null) {
            // Expects the record to hold a Boolean under "rated"; the unchecked cast throws if the
            // field is absent or of another type.
            val hasRated = userPurchases.get("rated") as Boolean
            if (!hasRated) {
                val b = AlertDialog.Builder(fragment.requireActivity())
                val dialog = fragment
                        .requireActivity().layoutInflater
                        .inflate(R.layout.dialog_rate_item, null)
                b.setView(dialog)
                b.setCancelable(true)
                // The window only exists once the dialog is shown, so the transparent background
                // is applied after show() and lets only the inflated layout's own drawing appear.
                val rateDialog = b.show()
                val window = rateDialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.findViewById<TextView>(R.id.rating_item_name_tv)?.text = displayItem.name
                // Scale the image to the view, cropped around its center
                val request = Picasso.get().load(displayItem.displayUrl)
                request.fit()
                request.centerCrop(Gravity.CENTER)
                request.into(dialog.findViewById<ImageView>(R.id.rating_item_iv), null)
                // The action receives both the inflated view and the shown dialog, so it can work
                // with the dialog's contents and with the dialog itself.
                ButtonAdHelper.setClickAction(dialog.findViewById<MaterialButton>(R.id.submit_rating_mb), RatingSubmitAction(fragment, displayItem, dialog, rateDialog))
            } else {
                fragment.showSnackbar(fragment.getString(R.string.item_already_rated))
            }
        } else {
            fragment.showSnackbar(fragment.getString(R.string.item_not_purchased))
        }
    }
}
