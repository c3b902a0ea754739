/*
 * Renders a flat list of order rows in a RecyclerView, where each order is one header row followed
 * by one row per product. The view type of each row is the row's orderId, so onCreateViewHolder
 * and onBindViewHolder both branch on the same value: 0 for a header and 1 for a product line.
 * updateOrderItems must supply the list before any row can be bound. Tapping a header's cancel
 * button looks up the order number at the tapped position and hands it to clickHandler through
 * OrderHistoryAdapterOnClickHandler.
 */
package app.orders.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.sellalia.R
import app.core.ClickGuard
import app.util.ViewUtils
import app.util.ViewUtils.hide
import app.util.ViewUtils.loadImage
import app.util.ViewUtils.show
import com.squareup.picasso.Picasso
import java.text.DecimalFormat

class OrderHistoryAdapter(
    private val clickHandler: Any, context: Context, private var mClickGuard: ClickGuard,
    private val picasso: Picasso
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * clickHandler is only cast to this interface when a button is clicked, so an object that does
     * not implement it makes that click throw a ClassCastException.
     */
    interface OrderHistoryAdapterOnClickHandler {
        fun onOrderClick(orderNumber: String)
    }

    /**
     * One holder class serves both layouts, and it looks up every view id whichever layout was
     * inflated.
     */
    class OrderViewHolder(
        itemView: View,
        var mClickGuard: ClickGuard,
        val clickHandler: Any,
        val adapter: OrderHistoryAdapter
    ) :
        RecyclerView.ViewHolder(itemView) {
        val headerText = itemView.findViewById<TextView>(R.id.order_number_header_tv)
        val icon = itemView.findViewById<ImageView>(R.id.order_item_icon_iv)
        val nameText = itemView.findViewById<TextView>(R.id.order_item_name_tv)
        val priceText = itemView.findViewById<TextView>(R.id.order_item_price_tv)
        val amountText = itemView.findViewById<TextView>(R.id.order_item_amount_tv)
        val optionText = itemView.findViewById<TextView>(R.id.order_item_option_tv)
        val cancelButton = itemView.findViewById<MaterialButton>(R.id.cancel_order_item_history_mb)

        init {
            // The position is checked again at click time because the row may be gone or the list
            // replaced since binding. NO_POSITION or an index past the end skips the callback.
            ViewUtils.setGuardedClickListener(cancelButton, mClickGuard) {
                val orders = adapter.mOrderModelObjects
                if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < orders!!.size) {
                    val orderNumber = orders[adapterPosition].orderNumber
                    (clickHandler as OrderHistoryAdapterOnClickHandler).onOrderClick(orderNumber)
                }
            }
        }
    }

    /**
     * Stays null until updateOrderItems runs. getItemCount reports 0 until then, so the !! reads
     * in the other methods only happen once a list is set.
     */
    var mOrderModelObjects: ArrayList<OrderItem>? = null

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * appear at the next redraw. notifyDataSetChanged rebinds every row.
     */
    fun updateOrderItems(orderItems: ArrayList<OrderItem>) {
        mOrderModelObjects = orderItems
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return mOrderModelObjects!![position].orderId
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as OrderViewHolder
        val item = mOrderModelObjects!![position]
        val pIds = item.productIds
        // For product rows, productIds index 1 is the option, and the value "noflav" hides the
        // option line.
        if (pIds?.get(1) == "noflav") viewHolder.optionText.hide() else viewHolder.optionText.show()
        when (mOrderModelObjects!![position].orderId) {
            0 -> { // header
                // The cancel button is shown only when itemCount is 1, which is the value labelled
                // "Pending" below.
                if (item.itemCount == 1) {
                    viewHolder.cancelButton.show()
                } else {
                    viewHolder.cancelButton.hide()
                }
                // itemCount from 1 to 4 picks the status label, so 3 gives "Complete". Any other
                // value leaves the label blank.
                val status = when (item.itemCount) {
                    1 -> "Pending"
                    2 -> "Ready"
                    3 -> "Complete"
                    4 -> "Cancelled"
                    else -> ""
                }
                // The status field picks the delivery label: 1 means pickup and 2 means address
                // delivery.
                val deliveryType = when (item.status) {
                    1 -> "Pickup From Gym"
                    2 -> "Deliver to Address"
                    else -> ""
                }
                // Only the date that matches the current itemCount is added, and each carries its
                // own trailing newline. For example, itemCount 2 inserts one "Ready Date" line
                // before "Delivery Type".
                val cancelledDate = if (item.itemCount == 4) {
                    "Cancelled Date: ${item.cancelledDate}\n"
                } else {
                    ""
                }
                val readyDate = if (item.itemCount == 2) {
                    "Ready Date: ${item.readyDate}\n"
                } else {
                    ""
                }
                val completionDate = if (item.itemCount == 3) {
                    "Completion Date: ${item.completionDate}\n"
                } else {
                    ""
                }
                viewHolder.headerText?.text = "Order#: ${item.orderNumber}" +
                        "\nStatus: $status" +
                        "\nOrder Total: ${item.orderTotal}" +
                        "\nOrder Date: ${item.orderDate}\n" +
                        cancelledDate +
                        readyDate +
                        completionDate +
                        "Delivery Type: $deliveryType"
            }
            // Product rows read productIds by index: 0 is the name, 1 the option, 2 the amount, 3
            // the price and 4 the icon URL.
            1 -> {
                viewHolder.nameText?.text = pIds?.get(0)
                val iconUrl = pIds?.get(4)
                // When the URL is null or empty the ImageView is left untouched.
                if (!iconUrl.isNullOrEmpty())
                    loadImage(picasso, iconUrl, viewHolder.icon, true)
                viewHolder.amountText?.text = "Amount: ${pIds?.get(2)}"
                // Digits are grouped in threes, so "1500000" shows as "LBP 1,500,000". A value
                // that is not an integer leaves the price blank.
                viewHolder.priceText?.text =
                    if (pIds?.get(3)?.toBigIntegerOrNull() != null) {
                        "LBP ${DecimalFormat("#,###,###").format(pIds[3].toBigInteger())}"
                    } else {
                        ""
                    }
                viewHolder.optionText?.text = "Option: ${pIds?.get(1)}"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderViewHolder(
            when (viewType) {
                // A viewType other than 0 or 1 yields null, and the !! then throws.
                0 -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_order_header_layout, parent, false)
                1 -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_order_history_body_layout, parent, false)
                else -> null
            }!!, mClickGuard, clickHandler, this
        )
    }

    override fun getItemCount(): Int {
        return mOrderModelObjects?.size ?: 0
    }
}
