/*
 * Hosts a bottom-navigation screen whose six tab fragments and selected tab are kept in an
 * activity-scoped view model, so they outlive configuration changes. On creation it reuses
 * fragments found by tag or makes new ones, adds them only on a first start, and lets the
 * navigation listener switch between them. The chosen tab is saved in the instance state and read
 * back in onCreate. Each incoming intent is checked for a Firebase dynamic link, which either
 * sends a signed-out user to login or is checked for expiry and reopened as an app link. A failed
 * result for one request code shows a blocking update alert.
 */
package com.sellalia.fitness.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.core.security.crypto.decryptPayload
import app.tools.database.screens.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.sellalia.R
import app.cardid.DialogHelper
import app.exercises.ui.ExercisesFragment
import com.sellalia.fitness.measurement_tracker.MeasurementTrackerFragment
import app.garbevel.GarbeVelFragment
import app.main.FragmentSwapper
import app.main.MainNavigationViewModel
import app.workout.description.WorkoutPlansFragment
import app.profile.ProfileFragment
import com.sellalia.fitness.search.MaterialSearchView
import app.workout.history.WorkoutsHistoryFragment
import app.ads.AppStartup
import com.sellalia.landing.Secrets
import com.sellalia.login.LoginActivity
import app.util.ViewUtils
import app.util.ViewUtils.isPortrait

class FitnessActivity : BaseActivity(){
    /**
     * Created in onCreate, so onDestroy and onResume rely on onCreate having run first.
     */
    private lateinit var landingActivityPresenter: AppStartup

    /**
     * Scoped by viewModels() to this activity, so the fragment references and selectedTab survive
     * rotation while the activity instance does not.
     */
    private val viewModel: MainNavigationViewModel by viewModels()


    /**
     * On the exercises tab, back first closes an open search view and stays on the screen; only
     * otherwise does the default back handling run. The exercises fragment must have a created
     * view whenever that tab is selected, because requireView is called on it.
     */
    override fun onBackPressed() {
        workoutsViewModel.also{
            with(it){
                if (
                    selectedTab == "EXERCISES_TAB" &&
                    mExercisesFragment.requireView().findViewById<MaterialSearchView>(R.id.search_view).isSearchOpen
                ) {
                    mExercisesFragment.requireView().findViewById<MaterialSearchView>(R.id.search_view).close()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitness)

        landingActivityPresenter = AppStartup(this, this)
        landingActivityPresenter.initialize()

        // Reads the tab under the same key that onSaveInstanceState writes, falling back to
        // "EXERCISES_TAB" when there is no saved state.
        workoutsViewModel.selectedTab = ViewUtils.getBundleString(
            savedInstanceState,
            "WorkoutsActivity_id",
            "EXERCISES_TAB"
        )!!

        // Each fragment is either newly built or, when the tag is already present, taken from the
        // existing ones and cast. Each tag must therefore always be used with the same fragment
        // type, or the cast fails after recreation.
        workoutsViewModel.also {
            it.mWorkoutsHistoryFragment =
                if (it.isFragmentAbsent("MY_WORKOUTS_HISTORY_TAB", this)
                ) {
                    WorkoutsHistoryFragment()
                } else {
                    it.findFragment(
                        "MY_WORKOUTS_HISTORY_TAB",
                        this
                    ) as WorkoutsHistoryFragment
                }

            it.mGarbeVelFragment =
                if (it.isFragmentAbsent("MY_WORKOUTS_TAB", this)) {
                    GarbeVelFragment()
                } else {
                    it.findFragment("MY_WORKOUTS_TAB", this) as GarbeVelFragment
                }

            it.mTrackerFragment =
                if (it.isFragmentAbsent("mTrackerFragment_TAB", this)) {
                    MeasurementTrackerFragment()
                } else {
                    it.findFragment("mTrackerFragment_TAB", this) as MeasurementTrackerFragment
                }

            it.mWorkoutPlansFragment =
                if (it.isFragmentAbsent("WORKOUT_PLANS_TAB", this)) {
                    WorkoutPlansFragment()
                } else {
                    it.findFragment("WORKOUT_PLANS_TAB", this) as WorkoutPlansFragment
                }
            it.mProfileFragment =
                if (it.isFragmentAbsent("mProfileFragment_TAB", this)) {
                    ProfileFragment()
                } else {
                    it.findFragment("mProfileFragment_TAB", this) as ProfileFragment
                }


            it.mExercisesFragment =
                if (it.isFragmentAbsent("EXERCISES_TAB", this)) {
                    ExercisesFragment.newInstance(
                        -1,null,"Exercises",
                    )
                } else {
                    it.findFragment(
                        "EXERCISES_TAB",
                        this
                    ) as ExercisesFragment
                }


            // Fragments are added only when there is no saved state; after recreation the
            // instances found by tag above are reused instead.
            if (savedInstanceState == null) {

                it.addFragment(
                    it.mWorkoutsHistoryFragment, "MY_WORKOUTS_HISTORY_TAB", it.mWorkoutsHistoryFragment,
                    this
                )

                it.addFragment(
                    it.mExercisesFragment, "EXERCISES_TAB", it.mExercisesFragment, this
                )

                it.addFragment(
                    it.mGarbeVelFragment, "MY_WORKOUTS_TAB", it.mGarbeVelFragment,
                    this
                )

                it.addFragment(
                    it.mTrackerFragment, "mTrackerFragment_TAB", it.mTrackerFragment, this
                )

                it.addFragment(
                    it.mWorkoutPlansFragment, "WORKOUT_PLANS_TAB", it.mWorkoutPlansFragment, this
                )

                it.addFragment(
                    it.mProfileFragment, "mProfileFragment_TAB", it.mProfileFragment, this
                )

            }

            // Any tag not listed, such as "MY_WORKOUTS_TAB", falls to the else branch and picks
            // the GarbeVel fragment.
            it.activeFragment = when (it.selectedTab) {
                "WORKOUT_PLANS_TAB" -> it.mWorkoutPlansFragment
                "mTrackerFragment_TAB" -> it.mTrackerFragment
                "MY_WORKOUTS_HISTORY_TAB" -> it.mWorkoutsHistoryFragment
                "mProfileFragment_TAB" -> it.mProfileFragment
                "EXERCISES_TAB" -> it.mExercisesFragment
                else -> it.mGarbeVelFragment
            }


            // The listener is set before selectedItemId, because setting the selected item runs
            // the listener, which performs the actual tab switch.
            findViewById<BottomNavigationView>(R.id.workouts_bottom_navigation).setOnNavigationItemSelectedListener(
                mNavListener
            )

            // A first start always opens workout plans, even though the restored default tab is
            // "EXERCISES_TAB". After recreation the saved tab picks the item.
            // "MY_WORKOUTS_HISTORY_TAB" and "mTrackerFragment_TAB" have no case here, so they
            // reopen on workout plans.
            findViewById<BottomNavigationView>(R.id.workouts_bottom_navigation).selectedItemId =
                when (savedInstanceState) {
                    null -> R.id.navigation_workout_plans
                    else ->
                        when (it.selectedTab) {
                            "MY_WORKOUTS_TAB" -> R.id.navigation_my_workouts
                            "mProfileFragment_TAB" -> R.id.navigation_profile
                            "EXERCISES_TAB" -> R.id.navigation_exercises
                            "WORKOUT_PLANS_TAB" -> R.id.navigation_workout_plans
                            else -> R.id.navigation_workout_plans
                        }
                }
        }
    

        landingActivityPresenter.loadUserModel { }

        // Handles a dynamic link carried by the launching intent; later intents go through
        // onNewIntent.
        handleDeepLink()

    }

    override fun onDestroy() {

        super.onDestroy()
        // The listener registration is removed only when the presenter's activity is in portrait.
        if (landingActivityPresenter.activity.isPortrait()) {
            landingActivityPresenter.listenerRegistration?.remove()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("WorkoutsActivity_id", workoutsViewModel.selectedTab)
    }

    /**
     * Maps the tapped menu item to a tab tag, with unknown ids treated as workout plans. Returning
     * true keeps the item shown as selected even when switching throws, since the exception is
     * only logged.
     */
    private val mNavListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->

            val selectedTab: String = when (item.itemId) {
                R.id.navigation_my_workouts -> "MY_WORKOUTS_TAB"
                R.id.navigation_workout_plans -> "WORKOUT_PLANS_TAB"
                R.id.navigation_my_workouts_history -> "MY_WORKOUTS_HISTORY_TAB"
                R.id.navigation_exercises -> "EXERCISES_TAB"
                R.id.navigation_profile -> "mProfileFragment_TAB"
                else -> "WORKOUT_PLANS_TAB"
            }

            try {
                showProgress(null)
                workoutsViewModel.selectTab(selectedTab, this,this,FragmentSwapper(this))
            } catch (exception: Exception) {
                ViewUtils.logException(exception)
            }
            true
        }


    private fun handleDeepLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(this.intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    val link: Uri? = pendingDynamicLinkData.link
                    // An empty "SOCIAL_UID" preference sends the user to login, and this activity
                    // finishes instead of opening the link.
                    if (ViewUtils.getPreference("SOCIAL_UID") == ""
                    ) {

                        val intent = Intent(this, LoginActivity::class.java)
                        finish()
                        startActivity(intent)
                    } else {


                        // Only links containing "view" carry an expiry payload; other links skip
                        // straight to the rewrite below.
                        if (link.toString().contains("view")) {
                            var validLink: Boolean? = null
                            // getQueryParameter decodes '+' as a space, so spaces are turned back
                            // into '+' before "==" is appended and the text is decrypted.
                            val encryptedPayload =
                                pendingDynamicLinkData.link?.getQueryParameter("p")
                                    ?.replace(" ", "+") + "=="

                            // The payload is an encrypted timestamp that decides whether the link has expired
                            try {
                                // Decryption uses the key from Secrets together with the salt and
                                // iv stored in preferences.
                                val decrypted = encryptedPayload.decryptPayload(
                                    Secrets.ENCRYPTION_KEY,
                                    ViewUtils.getPreference("salt"),
                                    ViewUtils.getPreference("iv")
                                )


                                // A null decryption or an unparsable date leaves validLink null,
                                // which the check below treats the same as expired.
                                if (decrypted != null) {
                                    val dateFromEncode = ViewUtils.parseDate(
                                        decrypted,
                                        "yyyyMMddHHmmss"
                                    )

                                    if (dateFromEncode != null) {

                                        // The link counts as valid only if its decoded timestamp
                                        // lies within five days; an older timestamp shows the
                                        // expiry alert.
                                        validLink = ViewUtils.isWithinDays(dateFromEncode, 5L)
                                    }

                                }

                                // Both alerts finish the activity when their single action is
                                // taken, and returning here keeps the link from being opened.
                                if (validLink == null || !validLink) {
                                    DialogHelper.INSTANCE.showOneActionAlert(this,
                                        this, "This link has expired \u2639\uFE0F",
                                        false) { finish() }
                                    return@addOnSuccessListener
                                }

                            } catch (exception: Exception) {

                                // Any exception from decryption or date parsing is reported as a
                                // corrupted link rather than an expired one.
                                DialogHelper.INSTANCE.showOneActionAlert(this,
                                    this, "This link is corrupted \u2639\uFE0F",
                                    false) { finish() }
                                return@addOnSuccessListener
                            }

                        }

                        // Turn the web link into the app's own deep link
                        val appLink = Uri.parse(
                            link.toString()
                                .replace("view", "create")
                                .replace("ex", "exercise")
                                .replace("links.fitapp.example", "gym.fitapp.example")
                                .replace("https", "app")
                                .replace("http", "app")
                        )
                        val intent = Intent(Intent.ACTION_VIEW, appLink)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)


                    }

                }

            }
            .addOnFailureListener(this) { }

    }


    /**
     * Exposes the same activity-scoped view model that the rest of this class reads.
     */
    val workoutsViewModel: MainNavigationViewModel
        get() {
            return viewModel
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a result other than RESULT_OK for this request code triggers the check. The
        // "app_update" remote config string is parsed as an integer, and any nonzero value shows
        // an alert that finishes the activity.
        if (requestCode == 8644 && resultCode != RESULT_OK) {
            val version =
                Firebase.remoteConfig["app_update"].asString()

            if (version.toInt() != 0)
                DialogHelper.INSTANCE.showOneActionAlert(this,
                    this,
                    "<font color='red'><b>UPDATE REQUIRED</b></font><br><br>" +
                            "<p><b>In order to continue using the app, please update it through the play store</b></p>",
                    false) { finish() }
        }
    }

    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)

        // setIntent replaces the stored intent, so handleDeepLink, which reads this.intent, sees
        // the new link instead of the one that first launched the activity.
        setIntent(intent)

        handleDeepLink()

    }


    public override fun onResume() {
        super.onResume()
       // Forwards the resume to the presenter created in onCreate.
       landingActivityPresenter.onResume()
    }
}
