/*
 * Checks the stored CARD_ID through GymUtils.cardIdValidator inside the activity's lifecycle scope
 * and turns its two outcomes into one Boolean callback.
 */
package app.location

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cardid.DialogHelper
import app.cardid.GymUtils
import app.util.ViewUtils
import com.sellalia.MEApplication
import com.sellalia.R
import kotlinx.coroutines.launch

/**
 * Entry through the gym's gate: the gym's service (OpenGate) checks the stored card id, and the
 * caller learns whether the gate let it in.
 */
object GateAccess {

    @JvmField
    val instance: GateAccess = this

    /**
     * Sends the stored CARD_ID from the client named imei; onResult gets true when the gym accepted
     * it, false when it refused or could not be reached. With showProgress a progress dialog covers
     * the call.
     */
    fun checkAccess(imei: String, showProgress: Boolean, activity: Activity, context: Context, onResult: (Boolean) -> Unit) {
        // Without showProgress no dialog is made, and progress?.dismiss() does nothing.
        val progress = if (showProgress) DialogHelper.INSTANCE.showProgressDialog(context, context.getString(R.string.loading)) else null
        (activity as AppCompatActivity).lifecycleScope.launch {
            try {
                GymUtils.cardIdValidator(imei, MEApplication.fromActivity(activity).appComponent.appServiceApi,
                    ViewUtils.getPreference("CARD_ID"), { onResult(true) }, { onResult(false) })
            } finally {
                // finally dismisses the dialog whether the validator returns or throws.
                progress?.dismiss()
            }
        }
    }
}
