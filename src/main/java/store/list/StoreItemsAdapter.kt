/*
 * Feeds a RecyclerView with a mixed list of store items and native ads, picking each row's type
 * from the runtime class of its entry. Store items are bound into a row layout the caller picks
 * through layoutRes, showing name, category, image, prices, discount and average rating. The
 * card's click action is an OpenItemAction built from the listener and the item. Native ads use a
 * fixed ad layout whose asset views are registered with the ad view when the holder is built, then
 * filled and attached on bind. Both items and layoutRes must be assigned before the list has rows
 * to show.
 */
package store.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.sellalia.MEApplication
import com.sellalia.R
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import common.ui.ButtonAdHelper
import app.stats.StoreRepository
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.text.DecimalFormat
import kotlin.math.roundToInt

class StoreItemsAdapter(private val listener: OnStoreItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries are either StoreRepository.StoreItem or UnifiedNativeAd; any other type fails the
     * cast in onBindViewHolder.
     */
    @JvmField var items: ArrayList<Any>? = null
    /**
     * Layout resource for store-item rows, so one adapter can serve different row layouts; it is
     * read with !! when a row is created.
     */
    @JvmField var layoutRes: Int? = null

    /**
     * A null list counts as empty, so the RecyclerView never asks for a position before items is
     * assigned.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // View type 1 marks a native ad and 0 a store item; onCreateViewHolder picks the holder
        // from these values.
        return if (items!![position] is UnifiedNativeAd) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(layoutRes!!, parent, false)
                ItemViewHolder(view!!)
            }
            1 -> {
               AdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ad_unified, parent, false))
            }
            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(layoutRes!!, parent, false)
                ItemViewHolder(view!!)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the entry itself rather than on holder type, which matches because
        // getItemViewType uses the same test.
        if(items!![position] !is UnifiedNativeAd){
            holder as ItemViewHolder
            val item = items!![position] as StoreRepository.StoreItem
            val listener = listener
            holder.apply {
                nameView?.text = item.name
                categoryView?.text = item.category
                // An empty URL shows the bundled placeholder instead of starting a load; the 0.05
                // thumbnail loads a 5% sized version first, and DATA keeps the downloaded source
                // in the disk cache.
                if (item.displayUrl.isNotEmpty()) {
                    Glide.with(MEApplication.getAppContext())
                            .load(item.displayUrl)
                            .thumbnail(0.05f)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(iconView!!)
                } else {
                    iconView?.setImageResource(R.drawable.me_light)
                }
                //Check item price and discount to make sure several cases are handled.
                if (item.price?.toDoubleOrNull() != null) {
                    val basePrice = item.price
                    val discountPrice = item.discountPrice
                    originalPriceView?.text =
                            when {
                                basePrice == null -> ""
                                // Formats with grouping and no decimals, so a price of "1234567"
                                // shows as "LBP 1,234,567" and "99.6" rounds to "LBP 100".
                                basePrice.toDoubleOrNull() != null -> "LBP ${DecimalFormat("#,###,###").format(basePrice.toDouble())}"
                                else -> ""
                            }
                    // Average of the summed rating over the number of ratings, for example 18 / 4
                    // = 4.5 stars; with a count of zero the float division gives NaN or Infinity
                    // rather than an exception.
                    val ratingRadios = item.rating.toFloat() / item.ratingCount.toFloat()
                    ratingBar?.rating = ratingRadios
                    // A discount equal to the base price, or one that is not a number, means no
                    // discount, so only the base price is shown.
                    if (basePrice == discountPrice || discountPrice?.toFloatOrNull() == null) {
                        currentPriceView?.text = when {
                            basePrice == null -> ""
                            basePrice.toDoubleOrNull() != null -> "LBP ${DecimalFormat("#,###,###").format(basePrice.toDouble())}"
                            else -> ""
                        }
                        originalPriceView?.hide()
                        discountView?.hide()
                    } else {
                        currentPriceView?.text = when {
                            discountPrice == null -> ""
                            discountPrice.toDoubleOrNull() != null -> "LBP ${DecimalFormat("#,###,###").format(discountPrice.toDouble())}"
                            else -> ""
                        }
                        originalPriceView?.show()
                        originalPriceView?.text = when {
                            basePrice == null -> ""
                            basePrice.toDoubleOrNull() != null -> "LBP ${DecimalFormat("#,###,###").format(basePrice.toDouble())}"
                            else -> ""
                        }
                        // OR-ing keeps the view's existing paint flags and adds the strike-through
                        // on the old price.
                        originalPriceView?.paintFlags = originalPriceView!!.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                        if (discountView != null) {
                            // Negative when the discount is lower, so base 200000 and discount
                            // 150000 give (150000 − 200000) / 200000 × 100 = −25, shown as "25%
                            // OFF!!".
                            val percent = ((discountPrice!!.toFloat() - basePrice.toFloat()) / basePrice.toFloat()) * 100
                            discountView.text = "${-percent.roundToInt()}% OFF!!"
                        }
                        discountView?.show()
                    }
                }
                // The click action is attached whatever the price branch did, and cardView must
                // exist in every row layout because of the !!.
                ButtonAdHelper.setClickAction(cardView!!, OpenItemAction(listener, item))
            }
        }else{
            // Each optional ad asset below is shown when the ad supplies it and hidden otherwise,
            // so a recycled ad row never keeps a view visible for a missing asset.
            holder as AdViewHolder
            val item = items!![position] as UnifiedNativeAd
            (holder.adView?.headlineView as TextView).text = item.headline

            (holder.adView.bodyView as TextView).text = item.body

            val price = item.price
            if (price != null) {
                holder.adView.priceView.show()
                (holder.adView.priceView as TextView).text = price
            } else
                holder.adView.priceView.hide()

            val store = item.store
            if (store != null) {
                holder.adView.storeView.show()
                (holder.adView.storeView as TextView).text = store
            } else
                holder.adView.storeView.hide()

            val starRating = item.starRating
            if (starRating != null) {
                holder.adView.starRatingView.show()
                (holder.adView.starRatingView as AppCompatRatingBar).rating = starRating.toFloat()
            } else
                holder.adView.starRatingView.hide()

            val advertiser = item.advertiser
            if (advertiser != null) {
                holder.adView.advertiserView.show()
                (holder.adView.advertiserView as TextView).text = advertiser
            } else
                holder.adView.advertiserView.hide()

            // Called after every asset view has been registered in AdViewHolder's init and filled
            // here, so the ad view has its content in place when it takes the ad.
            holder.adView.setNativeAd(item)
        }
    }

    /**
     * Views are nullable so row layouts may leave some out; iconView and cardView are the
     * exceptions, since binding uses them with !!.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView? = itemView.findViewById(R.id.item_icon_iv)
        val nameView: TextView? = itemView.findViewById(R.id.item_name_tv)
        val currentPriceView: TextView? = itemView.findViewById(R.id.current_price_tv)
        val originalPriceView: TextView? = itemView.findViewById(R.id.original_price_tv)
        val categoryView: TextView? = itemView.findViewById(R.id.item_category_tv)
        val discountView: TextView? = itemView.findViewById(R.id.discount_tv)
        val ratingBar: RatingBar? = itemView.findViewById<AppCompatRatingBar>(R.id.rating_arb)
        val cardView: CardView? = itemView.findViewById(R.id.store_item_cv)
    }

    /**
     * Holds the ad layout's views; headline, body, price, store, rating and advertiser are filled
     * during binding through the ad view's registered references rather than these fields.
     */
    class AdViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val adView: UnifiedNativeAdView? = itemView.findViewById(R.id.add_view)
        val mediaView: MediaView? = itemView.findViewById(R.id.ad_media)
        val headlineView: TextView? = itemView.findViewById(R.id.ad_headline)
        val bodyView: TextView? = itemView.findViewById(R.id.ad_body)
        val priceView: TextView? = itemView.findViewById(R.id.ad_price)
        val storeView: TextView? = itemView.findViewById(R.id.ad_store)
        val advertiserView: TextView? = itemView.findViewById(R.id.ad_advertiser)
        val starRatingView: AppCompatRatingBar? = itemView.findViewById(R.id.ad_stars)

        /**
         * Registers each asset view with the native ad view once per holder, which is what lets
         * binding reach them through adView.
         */
        init {
            adView?.headlineView = headlineView
            adView?.bodyView = bodyView
            adView?.priceView = priceView
            adView?.starRatingView = starRatingView
            adView?.storeView = storeView
            adView?.advertiserView = advertiserView
            adView?.mediaView = mediaView
        }
    }

    /**
     * Supplied by the adapter's creator and handed, with the bound item, to each row's
     * OpenItemAction.
     */
    interface OnStoreItemClickListener {
        fun onItemClick(item: StoreRepository.StoreItem)
    }
}
