/*
 * Reads the card number from the dialog's text field on click. A non-blank value cancels the
 * dialog and goes to onConfirm, and blank input calls onCancel.
 */
package app.cardid

import android.view.View
import android.widget.EditText
import com.sellalia.R

class CardIdClickListener(
    private val dialogView: View,
    private val dialog: androidx.appcompat.app.AlertDialog,
    private val onConfirm: (String) -> Unit,
    private val onCancel: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Trimming makes input of only spaces count as empty.
        val card = dialogView.findViewById<EditText>(R.id.card_id_et).text.toString()
            .trim()
        if (card.isNotEmpty()) {
            dialog.cancel()
            onConfirm(card)
        } else {
            onCancel()
        }
    }
}
