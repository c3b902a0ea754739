/*
 * Gives activities LiveData observation bound to their own lifecycle, plus a single progress
 * dialog that showProgress opens, replaces or closes.
 */
package app.tools.database.screens

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.cardid.DialogHelper
import androidx.lifecycle.LiveData

/** The app's activity base. */
abstract class BaseActivity : AppCompatActivity() {

    /** onChange gets each value of liveData while this activity is started. */
    fun <T> observeState(liveData: LiveData<T>, onChange: (T) -> Unit) {
        // Each call adds a new observer, so observing the same LiveData twice delivers every value
        // twice.
        liveData.observe(this) { onChange(it) }
    }

    /** Hands each value of liveData to onChanged while the activity lives. */
    fun <T> observe(liveData: LiveData<T>, onChanged: (T) -> Unit) {
        liveData.observe(this) { onChanged(it) }
    }

    private var progressDialog: AlertDialog? = null

    /** Shows a progress dialog with message; null closes the one shown. */
    fun showProgress(message: String?) {
        // Dismissing first keeps at most one dialog on screen; a new message replaces the old
        // dialog instead of updating it.
        progressDialog?.dismiss()
        progressDialog = if (message == null) null else DialogHelper.INSTANCE.showProgressDialog(this, message)
    }
}
