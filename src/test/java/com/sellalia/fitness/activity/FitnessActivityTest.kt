/*
 * Exercises FitnessActivity under Robolectric with AppTestRunner, with a signed-in user set in
 * preferences before each test. The tests drive the bottom navigation and read which tagged tab
 * fragments are visible through shown(). They seed workout history in Firestore through
 * ExerciseTestData and block with Waits until the writes can be read back. They also change
 * network capabilities on the shadow ConnectivityManager, feed activity results and Remote Config
 * values, and hand a Dynamic Links payload in through the launch intent. Each test builds its own
 * activity, but Firestore, the preferences and the static WorkoutHistoryDR field persist across
 * tests in the same process, which is why the setup resets them.
 */
package com.sellalia.fitness.activity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.util.ViewUtils
import app.workout.ExerciseTestData
import app.workout.WorkoutHistoryDR
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.Timestamp
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sellalia.AppTestRunner
import com.sellalia.R
import com.sellalia.Waits
import com.sellalia.fitness.search.MaterialSearchView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Calendar

@RunWith(AppTestRunner::class)
class FitnessActivityTest {

    @Before
    fun signedInUser() {
        // Resets the static cachedWorkouts to null so a value left by an earlier test in the same
        // JVM cannot stand in for the history this test seeds.
        WorkoutHistoryDR.cachedWorkouts = null
        // The uid stored under SOCIAL_UID is the same "user1" document the history tests read
        // under REPORTS.
        ViewUtils.putPreference("user1", "SOCIAL_UID")
    }

    /** The tabs on screen, once the tab swap is done. */
    private fun shown(activity: FitnessActivity): List<String?> {
        // Idling the main looper first runs pending fragment transactions, so a tab swap triggered
        // just before is applied when the fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Only fragments whose tag ends in "_TAB" and that are not hidden count; the !! makes any
        // untagged fragment fail the test with a NullPointerException.
        return activity.supportFragmentManager.fragments.filter { it.tag!!.endsWith("_TAB") && !it.isHidden }.map { it.tag }
    }

    @Test
    fun bottomNavigationSwapsTabsKeepsTheTabAndBackFirstClosesTheSearch() {
        // setup() drives the activity through create, start, resume and visible, so the default
        // tab is already in place for the first check.
        val controller = Robolectric.buildActivity(FitnessActivity::class.java).setup()
        var activity = controller.get()
        assertEquals(listOf("WORKOUT_PLANS_TAB"), shown(activity))

        activity.findViewById<BottomNavigationView>(R.id.workouts_bottom_navigation).selectedItemId = R.id.navigation_exercises
        assertEquals(listOf("EXERCISES_TAB"), shown(activity))
        val state = Bundle()
        // Saving state shows the selected tab's tag under "WorkoutsActivity_id"; recreate() below
        // restores the activity from that bundle.
        controller.saveInstanceState(state)
        assertEquals("EXERCISES_TAB", state.getString("WorkoutsActivity_id"))

        // recreate() destroys the activity and builds a new one, so the reference is reassigned;
        // the old instance would no longer reflect the screen.
        activity = controller.recreate().get()
        assertEquals(listOf("EXERCISES_TAB"), shown(activity))
        assertEquals(R.id.navigation_exercises, activity.findViewById<BottomNavigationView>(R.id.workouts_bottom_navigation).selectedItemId)

        activity.findViewById<Toolbar>(R.id.exercises_toolbar).menu.performIdentifierAction(R.id.action_search, 0)
        val search = activity.findViewById<MaterialSearchView>(R.id.search_view)
        assertTrue(search.isSearchOpen)
        // The first back press only closes the open search, and the activity finishes only on the
        // second press once nothing is open.
        activity.onBackPressed()
        assertFalse(search.isSearchOpen)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theProfileTabCountsTheWorkoutsAndShowsTheRecords() {
        // Seeding runs to completion before the workout with the CURL exercise is saved, and the
        // wait holds until Firestore returns that history document.
        runBlocking { ExerciseTestData.seed() }
        ExerciseTestData.saveWorkout("Monday", true, false, ExerciseTestData.CURL)
        val history = FirebaseFirestore.getInstance().collection("REPORTS").document("user1").collection("WORKOUT_HIST")
        Waits.until { Waits.done(history.get()).documents.isNotEmpty() }
        val activity = Robolectric.buildActivity(FitnessActivity::class.java).setup().get()

        activity.findViewById<BottomNavigationView>(R.id.workouts_bottom_navigation).selectedItemId = R.id.navigation_profile
        assertEquals(listOf("mProfileFragment_TAB"), shown(activity))
        Waits.until { activity.findViewById<TextView>(R.id.records_tv).text.isNotEmpty() }
        assertEquals("Total Workouts Performed: 1", activity.findViewById<TextView>(R.id.total_workouts_tv).text.toString())
        // Each record line ends with a newline, so a single record leaves a trailing "\n".
        assertEquals("Curl: 25.0 Kg - 8 Reps\n", activity.findViewById<TextView>(R.id.records_tv).text.toString())
        // The first bar holds the workout count for its month, here 1.
        assertEquals(1f, activity.findViewById<BarChart>(R.id.fp_lc).data.dataSets[0].getEntryForIndex(0).y)
    }

    @Test
    fun theProfileChartListsTheMonthsInCalendarOrder() {
        runBlocking { ExerciseTestData.seed() }
        repeat(3) { ExerciseTestData.saveWorkout("Monday", true, false, ExerciseTestData.CURL) }
        val history = FirebaseFirestore.getInstance().collection("REPORTS").document("user1").collection("WORKOUT_HIST")
        // All three saves must be visible before their dates are rewritten, or the update loop
        // below would miss one.
        Waits.until { Waits.done(history.get()).documents.size == 3 }
        // one workout in January of this year, two in February
        Waits.done(history.get()).documents.forEachIndexed { i, workout ->
            val day = Calendar.getInstance().apply { set(get(Calendar.YEAR), if (i == 0) Calendar.JANUARY else Calendar.FEBRUARY, 10) }
            Waits.done(history.document(workout.id).update(mapOf<String, Any>("InsertDT" to Timestamp(day.time))))
        }
        val activity = Robolectric.buildActivity(FitnessActivity::class.java).setup().get()

        activity.findViewById<BottomNavigationView>(R.id.workouts_bottom_navigation).selectedItemId = R.id.navigation_profile
        Waits.until { activity.findViewById<TextView>(R.id.records_tv).text.isNotEmpty() }
        val chart = activity.findViewById<BarChart>(R.id.fp_lc)
        // The first two x-axis labels are "Jan" then "Feb" with bars 1 and 2, so months are
        // ordered by calendar rather than by the order the documents arrived in.
        assertEquals(listOf("Jan", "Feb"), (0..1).map { chart.xAxis.valueFormatter.getFormattedValue(it.toFloat()) })
        assertEquals(listOf(1f, 2f), (0..1).map { chart.data.dataSets[0].getEntryForIndex(it).y })
    }

    @Test
    fun theAreaOpenedOfflineChecksForAnUpdateOnceItIsBackOnline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork
        // Capabilities with no transport type make the network look disconnected while the
        // activity starts.
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        val controller = Robolectric.buildActivity(FitnessActivity::class.java).setup()
        shadowOf(connectivity).setNetworkCapabilities(network,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // Adding a WiFi transport and cycling pause/resume lets the activity notice the connection
        // again on resume; the test asserts only that it stays open.
        controller.pause().resume()
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun aRefusedUpdateClosesTheAreaOnlyWhenRemoteConfigRequiresIt() {
        val activity = Robolectric.buildActivity(FitnessActivity::class.java).setup().get()
        // Request code 8644 is cancelled with no data; without an "app_update" Remote Config value
        // no dialog appears.
        shadowOf(activity).callOnActivityResult(8644, Activity.RESULT_CANCELED, null)
        assertNull(ShadowDialog.getLatestDialog())

        FirebaseRemoteConfig.getInstance().setValue("app_update", "77")
        // Once Remote Config holds "app_update", the same cancelled result opens an "UPDATE
        // REQUIRED" alert, and its OK button finishes the activity.
        shadowOf(activity).callOnActivityResult(8644, Activity.RESULT_CANCELED, null)
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(alert.findViewById<TextView>(R.id.alert_msg_desc).text.toString().startsWith("UPDATE REQUIRED"))
        alert.findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
        assertTrue(activity.isFinishing)
    }

    /** The area opened from a shared workout link, as Firebase Dynamic Links hands the link over. */
    private fun openLink(link: String): FitnessActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FitnessActivity::class.java)
        // Serializes a DynamicLinkData carrying the link into the intent extra that the Dynamic
        // Links library reads, as it would arrive from a shared link.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, link, 0, 0L, null, null), intent,
            "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        return Robolectric.buildActivity(FitnessActivity::class.java, intent).setup().get()
    }

    @Test
    fun aSharedLinkWhoseTokenCannotBeReadClosesTheArea() {
        // The "p" query value cannot be read as a token, so the activity rejects the link.
        val shown = openLink("https://workout-share.example/view?w=doc1&u=friend&p=notatoken")
        // Link handling finishes asynchronously, so the test polls until the alert dialog exists
        // before reading it.
        Waits.until { ShadowDialog.getLatestDialog() != null }
        assertEquals("This link is corrupted \u2639\uFE0F",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_msg_desc).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
        assertTrue(shown.isFinishing)
    }
}
