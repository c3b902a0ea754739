/*
 * Static helpers that Java reaches through @JvmStatic: inflation for dialogs and rows, a solid
 * window background, and an analytics Bundle built from grouped strings.
 */
package common

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog

/** Inflating the app's dialog and row layouts, and small window and Bundle helpers. */
object InflateUtils {

    /** Inflates layout as builder's dialog view and returns it. */
    @JvmStatic
    fun inflateDialogView(context: Context, @LayoutRes layout: Int, root: ViewGroup?, builder: AlertDialog.Builder): View {
        // With a non-null root, this inflate attaches the layout and returns root itself, which
        // then becomes the dialog's view; pass null to get the layout's own view.
        val view = LayoutInflater.from(context).inflate(layout, root)
        builder.setView(view)
        return view
    }

    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)

    @JvmStatic
    fun setWindowBackground(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    /**
     * The Bundle of an analytics event. Each parameter comes as six strings, as the callers write
     * them: name, "key", value, "value", name, value.
     */
    @JvmStatic
    fun analyticsParams(vararg parts: String): Bundle {
        val params = Bundle()
        // Only the first and third strings of each group of six are read:
        // ("plan","key","gold","value","plan","gold") puts plan=gold. If the last group holds
        // fewer than three strings, indexing i + 2 throws.
        for (i in parts.indices step 6) params.putString(parts[i], parts[i + 2])
        return params
    }
}
