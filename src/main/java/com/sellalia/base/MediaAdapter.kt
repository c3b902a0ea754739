/*
 * Builds pager pages from a list of typed entries, where each entry's type picks a layout: a gym
 * ad, a plain media page or a native ad. setItems swaps in the list and notifies the pager. The
 * pager then calls instantiateItem to inflate a page, bind it, add it to the container and return
 * that same view as the page key. destroyItem removes the view, and isViewFromObject matches pages
 * by identity. Clicks either go back to the optional listener as a URL or open an external view
 * intent through the currently visible activity.
 */
package com.sellalia.base

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import app.cardid.MediaLoader
import app.util.ViewUtils.hide
import app.util.ViewUtils.show as Show
import common.ui.ButtonAdHelper
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.sellalia.MEApplication
import com.sellalia.R
import com.sellalia.repositories.LiveStatsDataRepository
import java.net.URLEncoder

/**
 * It's an PAGE VIEWS ADAPTER
 */
class MediaAdapter(private val listener: OnMediaClickListener?) : PagerAdapter() {

    /**
     * Receives the URL of a tapped page; because the adapter's listener is nullable, taps are
     * dropped when none is given.
     */
    interface OnMediaClickListener {
        fun onMediaClick(url: String)
    }

    /**
     * Stays null until setItems is called, and getCount reports zero pages until then.
     */
    private var items: ArrayList<MediaAdapterObject>? = null

    // type 2 is a gym ad, type 0 a media url, anything else a native ad
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Null only when no list is set; a position outside the list throws from get.
        val mediaObject = items?.get(position)
        if (mediaObject != null && mediaObject.type == 2) {
            val layout = LayoutInflater.from(container.context).inflate(R.layout.gym_ad, container, false)
            val news = mediaObject.name as LiveStatsDataRepository.Ads
            // toString on a null title gives the text "null", so that literal is treated like an
            // empty title and the headline is hidden.
            if (news.title.toString().isNotEmpty() && news.title.toString()!= "null" ) {
                layout.findViewById<TextView>(R.id.ad_headline).Show()
            }else{
                layout.findViewById<TextView>(R.id.ad_headline).hide()
            }
            if (news.description.toString().isNotEmpty() && news.description.toString()!= "null")
            {
                layout.findViewById<TextView>(R.id.ad_body).Show()
            }else{
                layout.findViewById<TextView>(R.id.ad_body).hide()
            }
            layout.findViewById<TextView>(R.id.ad_headline).text = news.title.toString()
            // The flag-taking fromHtml overload exists from API 24 (N) on; older devices use the
            // single-argument form.
            layout.findViewById<TextView>(R.id.ad_body).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(news.description.toString(),Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(news.description.toString())
            }
            // Passes null for the web view here, while plain media pages pass their youtube_vv
            // WebView.
            MediaLoader
                .instance
                .loadMedia(null,
                    news.url.toString(),
                    layout.findViewById<VideoView>(R.id.video_vv),
                    layout.findViewById<ImageView>(R.id.image_iv),
                    layout.findViewById<ImageView>(R.id.image_iv).context)
            // With no action, all three tappable views hand the ad's url to the listener instead
            // of opening anything.
            if (news.action.isNullOrEmpty())
            {
                ButtonAdHelper.setClickAction(layout.findViewById<ImageView>(R.id.image_iv)) {
                    listener?.onMediaClick(news.url.toString())
                }
                ButtonAdHelper.setClickAction(layout.findViewById<CardView>(R.id.gym_ad_cv)) {
                    listener?.onMediaClick(news.url.toString())
                }
                ButtonAdHelper.setClickAction(layout.findViewById<VideoView>(R.id.video_vv)) {
                    listener?.onMediaClick(news.url.toString())
                }
            }else{
                // "http" is checked first, so an action containing both "http" and "whatsapp"
                // opens as a view intent; an action matching neither leaves the views with no
                // click handler.
                if (news.action.toString().contains("http"))
                {
                    ButtonAdHelper.setClickAction(layout.findViewById<ImageView>(R.id.image_iv)) {
                        // If no activity is currently tracked, the tap does nothing.
                        MEApplication.getCurrentActivity()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(news.action.toString())))
                    }
                    ButtonAdHelper.setClickAction(layout.findViewById<CardView>(R.id.gym_ad_cv)) {
                        MEApplication.getCurrentActivity()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(news.action.toString())))
                    }
                    ButtonAdHelper.setClickAction(layout.findViewById<VideoView>(R.id.video_vv)) {
                        MEApplication.getCurrentActivity()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(news.action.toString())))
                    }
                }else if (news.action.toString().contains("whatsapp"))
                {
                    ButtonAdHelper.setClickAction(layout.findViewById<ImageView>(R.id.image_iv)) {
                        // A null title is rendered as "null" inside the message template.
                        openWhatsApp("Hi, i would like to know more about ${news.title}")
                    }
                    ButtonAdHelper.setClickAction(layout.findViewById<CardView>(R.id.gym_ad_cv)) {
                        openWhatsApp("Hi, i would like to know more about ${news.title}")
                    }
                    ButtonAdHelper.setClickAction(layout.findViewById<VideoView>(R.id.video_vv)) {
                        openWhatsApp("Hi, i would like to know more about ${news.title}")
                    }
                }
            }
            // The view must be added to the container and also returned, because isViewFromObject
            // matches pages by comparing this returned view by identity.
            container.addView(layout)
            return layout
        }
        // For type 0 the entry's name, turned into a string, is the media URL used both for
        // loading and for click callbacks.
        if (mediaObject != null && mediaObject.type == 0) {
            val layout = LayoutInflater.from(container.context).inflate(R.layout.media_content, container, false)
            MediaLoader
                    .instance
                    .loadMedia(layout.findViewById<WebView>(R.id.youtube_vv), mediaObject.name.toString(),
                            layout.findViewById<VideoView>(R.id.video_vv),
                            layout.findViewById<ImageView>(R.id.image_iv),
                            layout.findViewById<ImageView>(R.id.image_iv).context)

            ButtonAdHelper.setClickAction(layout.findViewById<ImageView>(R.id.image_iv)) {
                listener?.onMediaClick(mediaObject.name.toString())
            }
            ButtonAdHelper.setClickAction(layout.findViewById<VideoView>(R.id.video_vv)) {
                listener?.onMediaClick(mediaObject.name.toString())
            }
            container.addView(layout)
            return layout
        }
        // Any other type, and also a null entry, falls through to the native ad layout.
        val layout = LayoutInflater.from(container.context).inflate(R.layout.ad_unified, container, false)
        // Each child view is registered with the native ad view so the ad SDK knows which view
        // shows which asset.
        val adView = layout.findViewById<UnifiedNativeAdView>(R.id.add_view)
        adView.headlineView = layout.findViewById(R.id.ad_headline)
        adView.bodyView = layout.findViewById(R.id.ad_body)
        adView.priceView = layout.findViewById(R.id.ad_price)
        adView.starRatingView = layout.findViewById(R.id.ad_stars)
        adView.storeView = layout.findViewById(R.id.ad_store)
        adView.advertiserView = layout.findViewById(R.id.ad_advertiser)
        adView.mediaView = layout.findViewById(R.id.ad_media)
        // Throws NullPointerException for a null entry, and ClassCastException if name is not a
        // UnifiedNativeAd.
        val nativeAd = mediaObject!!.name as UnifiedNativeAd
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        // Optional assets are hidden when the ad has no value for them, so no empty field or
        // zero-star bar is shown.
        val price: String? = nativeAd.price
        if (price != null) {
            adView.priceView.Show()
            (adView.priceView as TextView).text = price
        } else {
            adView.priceView.hide()
        }
        val store: String? = nativeAd.store
        if (store != null) {
            adView.storeView.Show()
            (adView.storeView as TextView).text = store
        } else {
            adView.storeView.hide()
        }
        val starRating: Double? = nativeAd.starRating
        if (starRating != null) {
            adView.starRatingView.Show()
            (adView.starRatingView as AppCompatRatingBar).rating = starRating.toFloat()
        } else {
            adView.starRatingView.hide()
        }
        val advertiser: String? = nativeAd.advertiser
        if (advertiser != null) {
            adView.advertiserView.Show()
            (adView.advertiserView as TextView).text = advertiser
        } else {
            adView.advertiserView.hide()
        }
        // Called after all asset views are filled, binding the ad to the finished view.
        adView.setNativeAd(nativeAd)
        container.addView(layout)
        return layout
    }

    /**
     * Keeps a reference to the caller's list rather than a copy. Later changes to that list reach
     * the pager only after another notifyDataSetChanged.
     */
    fun setItems(attachmentsArrayList: ArrayList<MediaAdapterObject>) {
        items = attachmentsArrayList
        notifyDataSetChanged()
    }

    /**
     * The key object is the inflated page view returned by instantiateItem, so it can be cast back
     * and removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        val view = any as View
        container.removeView(view)
    }

    override fun getCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Works because instantiateItem returns the page view itself as its key.
        return view === any
    }

    /**
     * type 2 expects name to be a LiveStatsDataRepository.Ads, type 0 a value whose string is a
     * URL, and any other type a UnifiedNativeAd.
     */
    @Keep
    data class MediaAdapterObject(
            val type: Int,
            val name: Any
    )

    /**
     * Sends a prefilled message through a view intent limited to the com.whatsapp package. The
     * text is URL-encoded into the query, so "Hi there" becomes "Hi+there". Any exception is
     * caught and ignored, so a failure leaves the tap with no visible effect.
     */
    private fun openWhatsApp(string: String)
    {
        try {
            val activity: Activity? = MEApplication.getCurrentActivity()
            val pm: PackageManager? = activity?.packageManager
            val webIntent = Intent(Intent.ACTION_VIEW)
            webIntent.setPackage("com.whatsapp")
            webIntent.data = Uri.parse("https://api.whatsapp.com/send?phone=+15555550100&text=${
                URLEncoder.encode(string, "UTF-8")
            }")
            // If no installed activity can handle the intent, or no activity is tracked, nothing
            // is started.
            if (pm != null && webIntent.resolveActivity(pm) != null) {
                // Looks the current activity up again instead of reusing the one fetched above, so
                // it can be null here even when pm was not.
                MEApplication.getCurrentActivity()?.startActivity(webIntent)
            }
        } catch (e: Exception) {
        }
    }

}
