/*
 * Acts as a Firestore query listener that rebuilds the order history list held by
 * OrderHistoryFragment. Each snapshot clears fragment.orders and flattens every document into one
 * header OrderItem (type 0), followed by one OrderItem (type 1) per entry of the document's
 * "items" map. It then hands the list to the fragment's adapter and swaps the empty-state text for
 * the RecyclerView.
 */
package app.orders.history

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import com.sellalia.R
import com.sellalia.gym_user_ui.store_ui.store_orders.orders.OrderHistoryFragmentMVP.OrderItemModel
import com.google.firebase.firestore.QuerySnapshot
import java.text.DecimalFormat

class OrderSnapshotHandler(private val fragment: OrderHistoryFragment) :
    Function1<QuerySnapshot, Unit> {
    /**
     * The shared list is cleared first, so each snapshot replaces the rows instead of appending to
     * them.
     */
    override fun invoke(snapshot: QuerySnapshot) {
        fragment.orders?.clear()
        for (document in snapshot) {
            val orderHashmap = document.data as HashMap<String, Any?>?
            if (orderHashmap != null) {
                // "status" and "deliveryT" are parsed with toString().toInt(). A missing field
                // becomes "null" and throws NumberFormatException, and so does any non-numeric
                // value.
                val order = OrderItemModel(
                    orderHashmap["order"].toString(),
                    orderHashmap["status"].toString().toInt(),
                    orderHashmap["items"] as HashMap<String, ArrayList<String>>,
                    orderHashmap["orderDT"].toString(),
                    orderHashmap["deliveryT"].toString().toInt(),
                    orderHashmap["cancelledDT"].toString(),
                    orderHashmap["readyDT"].toString(),
                    orderHashmap["completeDT"].toString()
                )
                val orderTotal = orderHashmap["total"].toString()
                // A total of "25000" becomes "LBP 25,000". A total that is not an integer becomes
                // an empty string.
                val orderTotalText = if (orderTotal.toBigIntegerOrNull() != null) {
                    val formatter = DecimalFormat("#,###,###")
                    "LBP " + formatter.format(orderTotal.toBigInteger())
                } else {
                    ""
                }
                // Header rows carry no productIds, which is why the adapter reads them with safe
                // calls.
                val mainOrderItem = OrderItem(
                    0,
                    null,
                    order.orderNumber,
                    order.orderStatus,
                    orderTotalText,
                    order.orderDate,
                    order.deliveryType,
                    order.cancelledDate,
                    order.readyDate,
                    order.completionDate
                )
                // The header is added before its products, so the header sits directly above them
                // in the list.
                fragment.orders?.add(mainOrderItem)
                // Each map value, a list of strings, becomes the product row's productIds. The
                // entry's key is not used.
                order.orderItemArray.entries.forEach {
                    val orderItem = OrderItem(
                        1,
                        it.value,
                        order.orderNumber,
                        order.orderStatus,
                        "",
                        order.orderDate,
                        order.deliveryType,
                        order.cancelledDate,
                        order.readyDate,
                        order.completionDate
                    )
                    fragment.orders?.add(orderItem)
                }
                mainOrderItem.orderTotal = if (orderTotal.toBigIntegerOrNull() != null) {
                    val formatter = DecimalFormat("#,###,###")
                    "LBP ${formatter.format(orderTotal.toBigInteger())}"
                } else {
                    ""
                }
            }
        }
        // Passes the same list instance the fragment holds, and the adapter keeps that reference.
        fragment.orderAdapter.updateOrderItems(fragment.orders!!)
        // requireView throws if the fragment has no view at the time the snapshot arrives.
        fragment.requireView().findViewById<RecyclerView>(R.id.order_history_rv).show()
        fragment.requireView().findViewById<TextView>(R.id.empty_order_history_tv).hide()
    }
}
