package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog

// Types 0 and 1: param1 is the dialog, param2 the action; type 2: param1 is the action, param2 the dialog
class ButtonClickListener constructor(
    private val type: Int,
    private val param1: Any?,
    private val param2: Any?
) : View.OnClickListener {
    /**
     * Types 0 and 1 cancel the dialog before running the action, while type 2 runs the action
     * first. A null dialog skips the cancel, and any other type throws.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (this.param1 as AlertDialog?)?.cancel()
                (this.param2 as () -> Unit).invoke()
            }
            1 -> {
                (this.param1 as AlertDialog?)?.cancel()
                (this.param2 as () -> Unit).invoke()
            }
            2 -> {
                (this.param1 as () -> Unit).invoke()
                (this.param2 as AlertDialog?)?.cancel()
            }
            else -> throw NullPointerException()
        }

    }
}
