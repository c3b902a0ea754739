/*
 * Builds an unshown AlertDialog from the normal or red custom layout, filling in the title and
 * message, an optional icon and tint, and up to two MaterialButtons. Each button gets a
 * ButtonClickListener pairing the dialog with negativeAction or positiveAction, so a click cancels
 * the dialog and runs the action. The caller shows the result. It may be null, and then the
 * listeners hold a null dialog and only run their actions.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.ImageViewCompat
import app.util.ViewUtils.disable
import app.util.ViewUtils.rzBottomOfFloat
import app.util.ViewUtils.show
import com.sellalia.R
import com.google.android.material.button.MaterialButton
import unnamed.KeyDismissListener

object DialogBuilder {
    fun buildDialog(
        title: String,
        message: String,
        negativeButtonText: String,
        positiveButtonText: String,
        context: Context,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit,
        doubleButton: Boolean,
        customKeyDismiss: Boolean = false,
        icon: Drawable? = null,
        heavyCancel: Boolean = false,
        removeBorder: Boolean = false,
        redBackground: Boolean = false,
        redTxtColor: Int = -1
    ): AlertDialog? {
        val titleButton: String
        val cancelButton: String
        val customAlertDialog: Int
        var dialog: AlertDialog?
        val dialogBuilder: AlertDialog.Builder?
        customAlertDialog = R.layout.custom_alert_dialog

        dialog = null
        dialogBuilder =
            AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.run {
            if (redBackground)
                inflate(R.layout.custom_red_alert_dialog, null)
            else
                inflate(customAlertDialog, null)
        }
        if (removeBorder && dialogView != null)
            dialogView.rzBottomOfFloat(300).subscribe()
        dialogBuilder.setView(dialogView)
        // Not cancelable, so back presses and outside touches don't close it by themselves; the
        // buttons close it through ButtonClickListener.
        dialogBuilder.setCancelable(false)
        if (customAlertDialog == R.layout.custom_alert_dialog) {
            dialogView.findViewById<TextView>(R.id.alert_title_tv).text = title
            val textView = dialogView.findViewById<TextView>(R.id.alert_description_tv)
            textView.text = message

        } else if (customAlertDialog == R.layout.custom_three_option_alert) {
            val ttitle = dialogView.findViewById<TextView>(R.id.alert_text_title_tv)
            val tMessage = dialogView.findViewById<TextView>(R.id.alert_text_description_tv)
            ttitle.text = title
            tMessage.text = message
        }
        // -1 leaves the icon tint untouched
        if (redTxtColor != -1) {
            try {
                // Colors are ARGB ints, so -1 is also opaque white, and white therefore can't be
                // requested as a tint.
                val tint = ColorStateList.valueOf(redTxtColor);
                ImageViewCompat.setImageTintList(dialogView.findViewById<ImageView>(R.id.alert_iv), tint)
            } catch (ex: Exception) {
            }
        }
        // The context must be an Activity or this cast throws; when the activity is finishing, no
        // dialog is created and null is returned.
        if (!(context as Activity).isFinishing())
            dialog = dialogBuilder.create()
        // A transparent window background lets only the inflated layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (customKeyDismiss)
            dialog?.setOnKeyListener(KeyDismissListener.instance)
        else {
            dialogBuilder.setCancelable(false)
            dialog?.setOnKeyListener(KeyDismissListener.dismissInstance)
        }
        if (heavyCancel) {
            // These params replace the OK button's own, so its parent must be a LinearLayout;
            // weight 2 gives it a larger share of the parent's free space than siblings with
            // weight 1.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.weight = 2.0f
            dialogView.findViewById<MaterialButton>(R.id.admin_ok_mb).layoutParams = params
        }
        // Buttons are wired after create because each ButtonClickListener keeps the dialog it
        // receives at construction. With doubleButton, an empty negative text falls back to the
        // close string.
        if (doubleButton) {
            if (negativeButtonText.isEmpty())
                cancelButton = context.getString(R.string.close)
            else
                cancelButton = negativeButtonText
            // With no positive text, the cancel button is disabled and the OK button shows the
            // negative text instead, cancelling and then running negativeAction. For example, both
            // texts empty gives a single OK button reading the close string.
            if (positiveButtonText.isEmpty()) {
                dialogView.findViewById<MaterialButton>(R.id.admin_cancel_mb).disable()
                dialogView.findViewById<MaterialButton>(R.id.admin_ok_mb).show()
                dialogView.findViewById<MaterialButton>(R.id.admin_ok_mb).text = cancelButton
                dialogView.findViewById<MaterialButton>(R.id.admin_ok_mb)
                    .setOnClickListener(ButtonClickListener(0, dialog, negativeAction))
            } else {
                dialogView.findViewById<MaterialButton>(R.id.admin_cancel_mb).show()
                dialogView.findViewById<MaterialButton>(R.id.admin_cancel_mb).text = cancelButton
                dialogView.findViewById<MaterialButton>(R.id.admin_cancel_mb)
                    .setOnClickListener(ButtonClickListener(1, dialog, negativeAction))
            }
        }
        if (icon != null) {
            dialogView.findViewById<ImageView>(R.id.alert_iv).show()
            try {
                dialogView.findViewById<ImageView>(R.id.alert_iv).setImageDrawable(icon)
            } catch (ex: Exception) {

            }
        }
        // Runs after the doubleButton block, so whenever positive text is given, the OK button
        // ends up with that text and with a listener that runs positiveAction before cancelling.
        if (positiveButtonText.isNotEmpty()) {
            titleButton = positiveButtonText
            dialogView.findViewById<MaterialButton>(R.id.admin_ok_mb).show()
            dialogView.findViewById<MaterialButton>(R.id.admin_ok_mb).text = titleButton
            dialogView.findViewById<MaterialButton>(R.id.admin_ok_mb)
                .setOnClickListener(ButtonClickListener(2, positiveAction, dialog))
        }
        return dialog
    }
}
