/*
 * Routes each launch: with no stored SOCIAL_UID the user goes to LoginActivity and this screen
 * closes; otherwise a progress dialog appears and updateLocalDatabase runs first. Only its
 * continuation starts LaunchLandingCoroutine, on the IO dispatcher. updateLocalDatabase asks
 * Firestore for DatabaseUpdates documents newer than DB_UPDATE_DT and hands them to
 * DocumentsHandler. When the query fails it calls the continuation directly, so a failed fetch
 * never holds up the launch.
 */
package app.ads

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cardid.DialogHelper
import app.util.ViewUtils
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.sellalia.R
import com.sellalia.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The launcher: a user who hasn't signed in (no SOCIAL_UID) goes to LoginActivity, which starts the
 * launcher again after sign-in. For a signed-in user, while the backend's database updates run and
 * LaunchLandingCoroutine checks and syncs the exercise table, a progress dialog shows; then it
 * opens MainActivity for a member with a card, FitnessActivity otherwise.
 */
class LaunchLandingActivity : AppCompatActivity() {
    /**
     * Assigned only on the signed-in path of onCreate; after the redirect to login it stays
     * uninitialised.
     */
    lateinit var dialog: Dialog
    lateinit var activity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        if (ViewUtils.getPreference("SOCIAL_UID").isEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            // Returning here keeps the dialog and the database sync from starting on a screen that
            // is already finishing.
            return
        }
        dialog = DialogHelper.INSTANCE.showProgressDialog(this, getString(R.string.loading)).also { it.show() }
        updateLocalDatabase { lifecycleScope.launch(Dispatchers.IO) { LaunchLandingCoroutine(this@LaunchLandingActivity).invoke() } }
    }
}

/**
 * Runs the backend's SQL documents (collection DatabaseUpdates: `Query`, its statements split by
 * #RSZ#, and `UpdatedDT`) newer than DB_UPDATE_DT on the local database, oldest first, through
 * DocumentsHandler's chain, then [then] once: at once when there are none, else when they have run.
 */
fun updateLocalDatabase(then: () -> Unit) {
    val since = ViewUtils.getPreference("DB_UPDATE_DT")
    var updates: Query = FirebaseFirestore.getInstance().collection("DatabaseUpdates")
        .orderBy(FieldPath.of("UpdatedDT"), Query.Direction.ASCENDING)
    // An empty DB_UPDATE_DT fetches the whole collection. Otherwise the stored text must follow
    // the yyyy-MM-dd HH:mm:ss pattern, or parse throws before any query runs. The filter is
    // strict, so a document stamped exactly at the stored time is not fetched again.
    if (since.isNotEmpty()) {
        updates = updates.whereGreaterThan(FieldPath.of("UpdatedDT"), SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(since)!!)
    }
    updates.get().addOnSuccessListener { snapshot ->
        DocumentsHandler { then() }.invoke(snapshot)
    }.addOnFailureListener { then() }
}
