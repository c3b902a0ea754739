package app.ads

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cardid.DialogHelper
import com.sellalia.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The launcher: while LaunchLandingCoroutine checks and syncs the exercise table, a progress
 * dialog shows; then it opens MainActivity for a member with a card, FitnessActivity otherwise.
 */
class LaunchLandingActivity : AppCompatActivity() {
    lateinit var dialog: Dialog
    lateinit var activity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        dialog = DialogHelper.INSTANCE.showProgressDialog(this, getString(R.string.loading)).also { it.show() }
        lifecycleScope.launch(Dispatchers.IO) { LaunchLandingCoroutine(this@LaunchLandingActivity).invoke() }
    }
}
