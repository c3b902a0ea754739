/*
 * Shows the basket's products in a RecyclerView and turns the row buttons into basket writes. The
 * adapter holds one shared ProductItem list, and onBindViewHolder draws each row's name, option,
 * image, count, price and discount from it. Each BasketViewHolder's plus and minus buttons change
 * that same list in place and send the new count to BasketRepository, while delete asks the
 * repository to remove the entry. The repository callbacks re-set the list and notify the
 * clickHandler, which must implement BasketActionListener. No rows appear until setItems is
 * called, since items starts null.
 */
package store.basket.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.InflateUtils
import app.shared.code.helpers.StringHelper
import app.ViewIds
import app.util.ViewUtils
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import app.assessments.BasketRepository
import app.assessments.ProductItem
import app.core.ClickGuard
import com.google.android.material.button.MaterialButton
import com.sellalia.R
import com.squareup.picasso.Picasso
import java.math.BigInteger
import java.text.DecimalFormat
import kotlin.math.roundToInt

class BasketAdapter(
    clickHandler: Any,
    context: Context,
    private val clickGuard: ClickGuard,
    private val picasso: Picasso,
) : RecyclerView.Adapter<BasketAdapter.BasketViewHolder>() {

    /**
     * Null until setItems, and getItemCount then reports 0 rows, so the !! in onBindViewHolder is
     * not reached. The holders read and change this same list, not a copy.
     */
    @JvmField var items: ArrayList<ProductItem>? = null
    /**
     * Typed Any; the holders cast it to BasketActionListener only when a repository callback runs,
     * so a handler that does not implement it fails then, not at construction.
     */
    private val clickHandler: Any = clickHandler

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: BasketViewHolder, position: Int) {
        val items = items!!
        holder.nameText?.text = items[position].name
        // "noflav" marks an item with no option, and such rows hide the option line.
        if (items[position].selectedOption != "noflav") {
            holder.optionText?.show()
            holder.optionText?.text = items[position].selectedOption
        } else {
            holder.optionText?.hide()
        }
        if (items[position].displayUrl.isNotEmpty()) {
            ViewUtils.loadImage( picasso, items[position].displayUrl, holder.itemIcon!!, true)
        }
        holder.quantityText?.text = items[position].selectedCount.toString()
        val price = items[position].price
        val discountPrice = items[position].subtitle
        // A non-null subtitle alone decides the shown price, and the text is empty if it does not
        // parse; price is used only when subtitle is null. 1500000 shows as "LBP 1,500,000" where
        // the locale groups with commas.
        if (discountPrice != null) {
            val iDiscountPrice = discountPrice.toBigIntegerOrNull()
            holder.priceText?.text = if (iDiscountPrice != null) {
                StringHelper.newBuilder("LBP ")
                    .append(DecimalFormat("#,###,###")
                        .format(BigInteger(discountPrice)).toString()
                    ).toString()
            } else {
                ""
            }
        } else {
            val iPrice = price?.toBigIntegerOrNull()
            holder.priceText?.text = if (iPrice != null) {
                StringHelper.newBuilder("LBP ")
                    .append(DecimalFormat("#,###,###").
                    format(BigInteger(price)).toString()
                    ).toString()
            } else {
                ""
            }
        }
        // A discountPrice that is not a number, such as the text "null" that the loader makes of a
        // missing field, shows no discount.
        val fPrice = price?.toFloatOrNull()
        val fDiscountPrice = discountPrice?.toFloatOrNull()
        // The badge needs a differing, parseable, non-zero price and a parseable discount price;
        // the zero check keeps the division below from dividing by zero.
        if (price != discountPrice && fPrice != null && fPrice != 0f && fDiscountPrice != null) {
            if (holder.discountText != null) {
                // Relative change from the original price, shown as a positive percentage off
                val discount = (fDiscountPrice - fPrice) / fPrice * 100
                // Price 20000 and discount price 15000 give (15000 - 20000) / 20000 * 100 = -25,
                // so the badge reads "25% OFF!!"; a discount price above the price gives a
                // negative figure.
                val percentage = -discount.roundToInt()
                holder.discountText.text = StringBuilder().append(percentage).append("% OFF!!").toString()
            }
            holder.discountText?.show()
        } else {
            holder.discountText?.hide()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketViewHolder =
        BasketViewHolder(
            InflateUtils.inflate(parent, R.layout.row_basket_item_layout, parent, false),
            clickGuard,
            clickHandler,
            this@BasketAdapter
        )

    /**
     * Every row is redrawn, since the list may have been replaced or changed in place.
     */
    fun setItems(storeItems: ArrayList<ProductItem>) {
        this@BasketAdapter.items = storeItems
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }



    /**
     * Nested rather than inner, so the adapter is passed in. Quantity, plus and minus are looked
     * up inside the amount_picker_rz view, and the three buttons are unwrapped with !!, so a
     * layout missing any of them fails when the holder is built.
     */
    class BasketViewHolder(itemView: View, val clickGuard: ClickGuard, clickHandler: Any, val adapter: BasketAdapter) : RecyclerView.ViewHolder(itemView) {
        val itemIcon: ImageView? = itemView.findViewById(ViewIds.item_icon_iv)
        val discountText: TextView? = itemView.findViewById(ViewIds.discount_tv)
        val nameText: TextView? = itemView.findViewById(ViewIds.item_name_tv)
        val optionText: TextView? = itemView.findViewById(ViewIds.basket_option_tv)
        val quantityText: TextView? = itemView.findViewById<View>(ViewIds.amount_picker_rz).findViewById<TextView>(
            ViewIds.number_tv
        )
        val priceText: TextView? = itemView.findViewById(ViewIds.basket_item_price_tv)
        private val plusButton: MaterialButton? = itemView.findViewById<View>(ViewIds.amount_picker_rz).findViewById(
            ViewIds.plus_img
        )
        private val minusButton: MaterialButton? = itemView.findViewById<View>(ViewIds.amount_picker_rz).findViewById(
            ViewIds.minus_img
        )
        private val deleteButton: MaterialButton? = itemView.findViewById(ViewIds.delete_item_mb)

        init {

            ViewUtils.setGuardedClickListener(plusButton!!, clickGuard) {
                try {
                    val items = adapter.items
                    // adapterPosition is -1 while the row has no position; a null list throws here
                    // and is caught and logged below.
                    if (adapterPosition != -1 && adapterPosition < items!!.size) {
                        val item = items[adapterPosition]
                        // The count is raised on the shared item before the write, so the list
                        // shows it once a callback re-sets the items.
                        items[adapterPosition].selectedCount = items[adapterPosition].selectedCount + 1
                        // The entry key is the id plus the trimmed option, e.g. id 42 with option
                        // " Vanilla " gives "42-Vanilla"; minus and delete build it the same way,
                        // so all three address one entry.
                        val docName = "${ items[adapterPosition].id }-${items[adapterPosition].selectedOption!!.trim()}"

                        // The count goes out as text; the first callback re-sets the list and
                        // reports onItemChanged, the last reports onError.
                        BasketRepository.addToBasket(docName,
                            items[adapterPosition].id,
                            items[adapterPosition].name,
                            items[adapterPosition].selectedOption!!.trim(),
                            items[adapterPosition].selectedCount.toString(), {

                                items[adapterPosition] = item
                                adapter.setItems(items)
                                (clickHandler as BasketActionListener).onItemChanged()
                            }, null,
                            {
                                (clickHandler as BasketActionListener).onError()
                            }
                        )

                    }
                } catch (ex: Exception) {
                    ViewUtils.logException(ex)
                }
            }

            ViewUtils.setGuardedClickListener(minusButton!!, clickGuard) {
                try {
                    val items = adapter.items
                    if (adapterPosition != -1 && adapterPosition < items!!.size) {
                        val item = items[adapterPosition]

                        // The count stops at 0, and a press at 0 still writes "0"; removing the
                        // entry is left to the delete button.
                        if (items[adapterPosition].selectedCount >= 1) {
                            items[adapterPosition].selectedCount = items[adapterPosition].selectedCount - 1
                        }
                        val docName = "${items[adapterPosition].id}-${items[adapterPosition].selectedOption!!.trim() }"
                        BasketRepository.addToBasket(docName,
                            items[adapterPosition].id,
                            items[adapterPosition].name,
                            items[adapterPosition].selectedOption!!.trim(),
                            items[adapterPosition].selectedCount.toString(), {
                                items[adapterPosition] = item
                                adapter.setItems(items)
                                (clickHandler as BasketActionListener).onItemChanged()
                            }, null,
                            {
                                (clickHandler as BasketActionListener).onError()
                            }
                        )

                    }
                } catch (ex: Exception) {
                    ViewUtils.logException(ex)
                }
            }

            ViewUtils.setGuardedClickListener(deleteButton!!, clickGuard) {
                try {
                    val items = adapter.items
                    if (adapterPosition != -1 && adapterPosition < items!!.size) {
                        val docName = "${ items[adapterPosition].id }-${items[adapterPosition].selectedOption!!.trim()}"
                        // Only the repository entry is removed here, and the local list is left as
                        // it is.
                        BasketRepository.removeFromBasket(docName) {
                            (clickHandler as BasketActionListener).onItemRemoved()
                        }
                    }
                } catch (ex: Exception) {
                    ViewUtils.logException(ex)
                }
            }

        }
    }

    /**
     * Implemented by whatever is passed as clickHandler, and called only from repository callbacks
     * started by the row buttons.
     */
    interface BasketActionListener {

        fun onItemChanged()

        fun onItemRemoved()

        fun onError()

    }

}
