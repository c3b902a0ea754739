/*
 * Builds a ProductItem from one loaded basket document and, after the last document, shows the
 * basket. Fields are copied as text, and the option and count come from values. The item is passed
 * to BasketFragment.accessAddItemTotal and appended to basketItems. Then the completion check
 * hands the list to the adapter and closes the dialog.
 */
package store.basket.adapter

import app.assessments.ProductItem
import com.google.firebase.firestore.DocumentSnapshot
import kotlin.jvm.internal.Ref
import store.basket.adapter.BasketFragment
import store.basket.adapter.BasketFragment.ItemsLoadedAction as LoadContext

class BasketItemLoader(private val outer: LoadContext, private val values: ArrayList<String>, private val index: Ref.IntRef, private val documents: HashMap<String, Any>)  : Function1<DocumentSnapshot?, Unit> {

    override fun invoke(storeItem: DocumentSnapshot?) {
        // A null snapshot, or one without data, adds nothing and skips the completion check.
        if (storeItem != null) {
            if (storeItem.data != null) {
                val map = storeItem.data!!
                // Each field passes through a string template, so a missing one becomes the text
                // "null". id, rating and ratingCount are parsed, so a missing or non-numeric value
                // there throws.
                val item = ProductItem(
                    id = "${map["id"]}".toInt(),
                    name = "${map["name"]}",
                    description = "${map["description"]}",
                    price = "${map["price"]}",
                    subtitle = "${map["discountPrice"]}",
                    brand = "${map["brand"]}",
                    category = "${map["category"]}",
                    displayUrl = "${map["displayUrl"]}",
                    imgUrlsArray = map["imgUrlsArray"] as ArrayList<String>,
                    optionsArray = map["optionsArray"] as ArrayList<String>?,
                    optionsText = "${map["optionsText"]}",
                    made = "${map["made"]}",
                    rating = "${map["rating"]}".toDouble(),
                    ratingsCount = "${map["ratingCount"]}".toDouble(),
                )
                // values must hold at least three entries: index 1 is the option and index 2 is a
                // count that parses as Int.
                item.selectedOption = values[1]
                item.selectedCount = values[2].toInt()
                BasketFragment.accessAddItemTotal(
                    outer.fragment,
                    item
                )
                outer.fragment.basketItems?.add(item)
                // Once the last basket document has been loaded, show the list
                if ((index.element + 1) >= documents.size) {
                    outer.fragment.basketItemsAdapter.setItems(outer.fragment.basketItems!!)
                    outer.dialog.dismiss()
                    outer.fragment.setEmptyStateVisible(false)
                }
            }

        }
    }
}
