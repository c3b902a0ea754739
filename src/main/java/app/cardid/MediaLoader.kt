/*
 * Picks one of three views for a media link and hides the other two. A YouTube link goes into an
 * iframe in the WebView. A URL whose extension maps to a video MIME type plays in the VideoView.
 * Anything else loads through Glide into the ImageView, as an app drawable of that name if one
 * exists, else as a URL. loadBitmap hands a bitmap to callbacks instead, and showMediaDialog
 * inflates the three views and runs loadMedia in an AlertDialog.
 */
package app.cardid

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sellalia.R

/**
 * Shows the app's media: a YouTube link as an embedded player in a WebView, a video file in a
 * VideoView, anything else as an image (a drawable of the app by name, or a URL through Glide).
 */
object MediaLoader {

    @JvmField
    val instance: MediaLoader = this

    /** Keeps the pages of embedded players inside their WebView. */
    @JvmField
    val embedClient = WebViewClient()

    /** The id of the app's drawable called name, 0 when there is none. */
    fun getResourceId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    /**
     * Shows url in the view that fits it and hides the other two; with thumbnail set an image comes
     * as a small preview first.
     */
    @JvmOverloads
    fun loadMedia(webView: WebView?, url: String?, videoView: VideoView?, imageView: ImageView?, context: Context, thumbnail: Boolean = false) {
        val link = url ?: ""
        // The id is the run of word characters and dashes after watch?v=, embed/ or youtu.be/, so
        // "youtu.be/ab-1?t=5" yields "ab-1".
        val youtubeId = Regex("(?:youtube\\.com/(?:watch\\?v=|embed/)|youtu\\.be/)([\\w-]+)").find(link)?.groupValues?.get(1)
        // The type comes only from the URL's extension: "clip.mp4" gives "video/mp4", and a link
        // with no extension gives null.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(link))
        // The branches are tried in order, and a missing view only skips its own branch. A YouTube
        // link with no WebView falls through to the video and image checks; with no ImageView
        // either, nothing changes.
        when {
            youtubeId != null && webView != null -> {
                show(webView, videoView, imageView)
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = embedClient
                webView.loadData("<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/$youtubeId\" frameborder=\"0\" allowfullscreen></iframe>", "text/html", "utf-8")
            }
            mime != null && mime.startsWith("video/") && videoView != null -> {
                show(videoView, webView, imageView)
                videoView.setVideoURI(Uri.parse(link))
                videoView.start()
            }
            imageView != null -> {
                show(imageView, webView, videoView)
                val drawable = getResourceId(context, link)
                // A link that names an app drawable, such as "banner", loads that drawable; any
                // other text goes to Glide as a URL or path.
                val request = if (drawable != 0) Glide.with(context).load(drawable) else Glide.with(context).load(link)
                (if (thumbnail) request.thumbnail(0.1f) else request).into(imageView)
            }
        }
    }

    private fun show(shown: View, vararg hidden: View?) {
        shown.visibility = View.VISIBLE
        hidden.forEach { it?.visibility = View.GONE }
    }

    /** Loads the image at urlString; onSuccessListener gets it, or onFailureListener runs. */
    fun loadBitmap(urlString: String, context: Context, onFailureListener: () -> Unit, onSuccessListener: (Bitmap?) -> Unit) {
        Glide.with(context).asBitmap().load(urlString).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onSuccessListener(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onFailureListener()
            }

            // Nothing keeps the bitmap after it is delivered, so there is nothing to release when
            // Glide clears it.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /** The media at url in a dialog over activity. */
    fun showMediaDialog(url: String, activity: Activity) {
        val view = LayoutInflater.from(activity).inflate(R.layout.media_content, null)
        loadMedia(view.findViewById(R.id.youtube_vv), url, view.findViewById(R.id.video_vv), view.findViewById(R.id.image_iv), activity)
        AlertDialog.Builder(activity).setView(view).setCancelable(true).show()
    }
}
