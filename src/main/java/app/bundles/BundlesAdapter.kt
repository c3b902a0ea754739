/*
 * Binds a list of ShareTextDetails into bundle rows, filling in the name, price, validity and
 * notes on each. When a bundle has bonus days, the row shows a discount panel with the total days
 * and narrows the main layout. When it has a discount price, the row shows the percentage off.
 * Since row views are recycled, each optional view is explicitly shown or hidden on every bind.
 * The share button hands the current item and the Callback listener to a BundleClickAction.
 */
package app.bundles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.stats.ShareTextDetails
import com.google.android.material.button.MaterialButton
import com.sellalia.R
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import common.ui.ButtonAdHelper
import java.text.DecimalFormat
import kotlin.math.roundToInt

class BundlesAdapter(val listener: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Until this is set, getItemCount reports 0, so onBindViewHolder is never reached with a null
     * list.
     */
    var bundles: ArrayList<ShareTextDetails>? = null
    class BundleViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        val subNameText : TextView? = itemView.findViewById(R.id.bundle_sub_name_tv)
        val priceText : TextView? = itemView.findViewById(R.id.bundle_price_tv)
        val daysText : TextView? = itemView.findViewById(R.id.bundle_days_tv)
        val notesText : TextView? = itemView.findViewById(R.id.bundle_notes_tv)
        val discountText : TextView? = itemView.findViewById(R.id.bundle_discount_tv)
        val discountLayout : LinearLayout? = itemView.findViewById(R.id.bundle_discount_ll)
        val shareButton : MaterialButton? = itemView.findViewById(R.id.share_bundle_iv)
        val mainLayout : RelativeLayout? = itemView.findViewById(R.id.main_rl)
        val specialDiscountText : TextView? = itemView.findViewById(R.id.special_discount_tv)
    }

    /**
     * Every optional view is set on both branches because a recycled holder may still carry the
     * previous row's visibility or text.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as BundleViewHolder
        val bundleItem = bundles!![position]
        viewHolder.subNameText?.text = bundleItem.subName
        viewHolder.priceText?.text = bundleItem.price
        viewHolder.daysText?.text = "Validity: ${bundleItem.validity}"
        viewHolder.notesText?.text = bundleItem.notes
        // Trimming hides notes that hold only whitespace as well as empty ones.
        if(bundleItem.notes.trim().isEmpty()) viewHolder.notesText?.hide()
        else viewHolder.notesText?.show()
        // "0 Days" means no bonus days. The main layout then takes weight 2 instead of 1.4 to fill
        // the space the hidden discount panel leaves, and the layout params cast needs the row's
        // parent to be a LinearLayout.
        if (bundleItem.days == "0 Days") {
            viewHolder.discountLayout?.hide()
            (viewHolder.mainLayout?.layoutParams as LinearLayout.LayoutParams).weight = 2f
        }
        else {
            (viewHolder.mainLayout?.layoutParams as LinearLayout.LayoutParams).weight = 1.4f
            viewHolder.discountLayout?.show()
            // The numbers are joined as text, not summed: validity "30 Days" and days "5 Days"
            // give "30 + 5 Days".
            val totalDays = "${bundleItem.validity
                .replace(" Days", "")
                .toInt()} + ${
                    bundleItem.days
                        .replace(" Days", "")
                        .toInt()} Days"
            // This replaces the plain validity text set above.
            viewHolder.daysText?.text = "Total Days: $totalDays"
            viewHolder.discountText?.text = "SAVE ${bundleItem.discountPercent}% + GAIN ${bundleItem.days} FREE!!"
        }
        if(bundleItem.discountPrice != "0") {
            viewHolder.specialDiscountText?.show()
            // Strips the formatting to get an integer, so "150,000.00 L.L" becomes 150000.
            val undiscountedPrice = bundleItem.price
                .replace(".00", "")
                .replace(",", "")
                .replace("L.L", "")
                .replace(" ", "")
                .toInt()
            // This is the relative change from the full price: a discount price of 120000 against
            // 150000 gives (120000 - 150000) / 150000 * 100 = -20, shown as "20% OFF" with "NEW
            // PRICE LBP 120,000". If it rounds to 0, the label is hidden.
            val discount = (bundleItem.discountPrice.toFloat() - undiscountedPrice.toString().toFloat())/undiscountedPrice.toString().toFloat() * 100f
            // The discount is negative when the new price is lower, so its sign is flipped for display
            if(-discount.roundToInt() != 0) viewHolder.specialDiscountText?.text = "LIMITED TIME DISCOUNT ${-((bundleItem.discountPrice.toFloat() - undiscountedPrice.toString().toFloat())/undiscountedPrice.toString().toFloat() * 100f).roundToInt()}% OFF\n" +
                    "NEW PRICE ${if (bundleItem.discountPrice.toDoubleOrNull() != null) "LBP " + DecimalFormat("#,###,###").format(bundleItem.discountPrice.toDouble()) else ""}"
            else viewHolder.specialDiscountText?.hide()
        }else viewHolder.specialDiscountText?.hide()
        // A new click action is built on each bind so it captures this position's item.
        ButtonAdHelper.setClickAction(viewHolder.shareButton!!, BundleClickAction(viewHolder, listener, bundleItem))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BundleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_bundle_item_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return bundles?.size ?: 0
    }

    /**
     * The adapter never calls this itself; it only passes the listener to BundleClickAction.
     */
    interface Callback {
        fun startBundlePurchase(bundle : ShareTextDetails, text : String)
    }

}
