package app.ads

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cardid.DialogHelper
import app.util.ViewUtils
import com.sellalia.R
import com.sellalia.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The launcher: a user who hasn't signed in (no SOCIAL_UID) goes to LoginActivity, which starts the
 * launcher again after sign-in. For a signed-in user, while LaunchLandingCoroutine checks and syncs
 * the exercise table, a progress dialog shows; then it opens MainActivity for a member with a card,
 * FitnessActivity otherwise.
 */
class LaunchLandingActivity : AppCompatActivity() {
    lateinit var dialog: Dialog
    lateinit var activity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        if (ViewUtils.getPreference("SOCIAL_UID").isEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        dialog = DialogHelper.INSTANCE.showProgressDialog(this, getString(R.string.loading)).also { it.show() }
        lifecycleScope.launch(Dispatchers.IO) { LaunchLandingCoroutine(this@LaunchLandingActivity).invoke() }
    }
}
