/*
 * Exercises the My workouts fragment against workouts saved for user u1. It covers the live list
 * and deletion, the limit on creating own workouts, the start-mode chooser with its free coached
 * starts, starting empty or resumed workouts, and the per-row more menu. Every test gets seeded
 * exercises and the user id from the @Before method, saves workouts through ExerciseTestData, and
 * opens the fragment in a bare activity, or inside FitnessActivity for the billing case. Helpers
 * find bound rows by adapter position, confirm the latest dialog, read saved workouts back from
 * Firestore, and pick popup options. Activities the fragment starts are read from the Robolectric
 * shadow in the order they were started.
 */
package app.garbevel

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import app.workout.ExerciseTestData
import app.workout.ExerciseTestData.CURL
import app.workout.ExerciseTestData.HAMMER
import app.workout.ExerciseTestData.waitUntil
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.AppTestRunner
import com.sellalia.R
import com.sellalia.MEApplication
import com.sellalia.fitness.activity.FitnessActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sellalia.fitness.create_workout.CreatorWorkoutActivity
import com.sellalia.fitness.normal_workout.NormalWorkoutActivity
import com.sellalia.fitness.timed_workout.TimedWorkoutActivity
import com.sellalia.fitness.virtual_workout.VirtualWorkoutActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(AppTestRunner::class)
class GarbeVelFragmentTest {
    /**
     * Set by openMyWorkouts. Every helper below reads its views from this activity, so a test must
     * open the fragment before calling them.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun user() = runBlocking {
        // Runs before every test, so each one starts with the seeded exercises and with u1 as the
        // user whose workouts are listed.
        ExerciseTestData.seed()
        ViewUtils.putPreference("u1", "SOCIAL_UID")
    }

    /** The My workouts tab as FitnessActivity opens it: GarbeVelFragment tagged MY_WORKOUTS_TAB. */
    private fun openMyWorkouts(count: Int) {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, GarbeVelFragment(), "MY_WORKOUTS_TAB").commitNow()
        // Besides the row count, this also waits for row 0 to be bound, so row(0) can be used
        // straight after. With a count of 0 only the count is awaited.
        waitUntil { list().adapter!!.itemCount == count && (count == 0 || list().findViewHolderForAdapterPosition(0) != null) }
    }

    private fun list() = activity.findViewById<RecyclerView>(R.id.mw_rv)
    /**
     * The !! throws when the row isn't bound yet, which is why openMyWorkouts waits for the first
     * row.
     */
    private fun row(i: Int) = list().findViewHolderForAdapterPosition(i)!!.itemView
    private fun rowText(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
    /**
     * Workouts are read back from REPORTS/u1/WORKOUT, the path under the signed-in user's id. This
     * proves that a delete reached the store and not only the list.
     */
    private fun savedWorkouts() = FirebaseFirestore.getInstance().collection("REPORTS").document("u1")
        .collection("WORKOUT").get().result.documents
    private fun addWorkout() {
        // Idling the main looper runs whatever the menu action posts, so a started activity or a
        // billing hand-off is visible to the next check.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.add_workout, 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun savedWorkoutsAreListedLiveAndOneIsDeletedAfterAConfirm() {
        ExerciseTestData.saveWorkout("Arms day", false, false, CURL, HAMMER)
        openMyWorkouts(1)
        assertEquals("Arms day", rowText(0, R.id.my_workout_title_tv))
        // The row's exercise summary must name both saved exercises. It is checked by substring,
        // so other text on that line doesn't matter.
        assertTrue(rowText(0, R.id.my_workout_exercises_tv).contains("2 x Curl"))
        assertTrue(rowText(0, R.id.my_workout_exercises_tv).contains("2 x Hammer Curl"))

        // Deleting only happens after OK in the confirm dialog. The test then waits for the
        // empty-list message before reading the store.
        row(0).findViewById<View>(R.id.delete_workout_mb).performClick()
        confirm()
        waitUntil { activity.findViewById<View>(R.id.empty_mw_msg_tv).visibility == View.VISIBLE }
        assertTrue(savedWorkouts().isEmpty())
    }

    private fun premium() {
        // The Long literal keeps the product from overflowing Int. 365 * 24 * 3600 * 1000 is
        // 31,536,000,000 ms, which is beyond Int's 2,147,483,647.
        val nextYear = Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
        // Stores a moment one year ahead, in yyyy-MM-dd HH:mm:ss form, under this key. The tests
        // expect premium-only actions to go through once this has been called.
        ViewUtils.putPreference(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(nextYear), "18289premium")
    }

    @Test
    fun createOpensTheCreatorUpToFiveOwnWorkoutsOrForPremiumAndTheCardOpensAWorkout() {
        repeat(4) { ExerciseTestData.saveWorkout("Workout $it", false, false, CURL) }
        ExerciseTestData.saveWorkout("The gym's", false, true, CURL)
        // The gym's workout is listed too, so five rows are awaited even though only four own
        // workouts count toward the limit.
        openMyWorkouts(5)

        // four own workouts (the gym's one aside): a fifth may be made
        addWorkout()
        val create = shadowOf(activity).nextStartedActivity
        assertEquals(CreatorWorkoutActivity::class.java.name, create.component!!.className)
        assertEquals("Create Workout", create.getStringExtra("name"))

        // past five own workouts only premium may make more
        ExerciseTestData.saveWorkout("Workout 4", false, false, CURL)
        ExerciseTestData.saveWorkout("Workout 5", false, false, CURL)
        waitUntil { list().adapter!!.itemCount == 7 }
        premium()
        Thread.sleep(850)
        addWorkout()
        assertEquals(CreatorWorkoutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // a card opens its workout in the creator (type "0")
        row(0).findViewById<View>(R.id.row_workout_item_cv).performClick()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(CreatorWorkoutActivity::class.java.name, edit.component!!.className)
        assertEquals("0", edit.getStringExtra("type"))
        // Every saved workout here holds only CURL, so the creator receives exactly one exercise
        // whichever workout is in row 0.
        assertEquals(1, edit.getParcelableArrayListExtra<android.os.Parcelable>("exercises")!!.size)
    }

    @Test
    fun pastFiveOwnWorkoutsCreatingGoesToBillingInTheFitnessArea() {
        repeat(5) { ExerciseTestData.saveWorkout("Workout $it", false, false, CURL) }
        // The real FitnessActivity is built so the billing hand-off has its activity. Choosing the
        // bottom navigation item adds the fragment under MY_WORKOUTS_TAB, where it is looked up
        // below.
        val fitness = Robolectric.buildActivity(FitnessActivity::class.java).setup().get()
        fitness.findViewById<BottomNavigationView>(R.id.workouts_bottom_navigation).selectedItemId = R.id.navigation_my_workouts
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val tab = fitness.supportFragmentManager.findFragmentByTag("MY_WORKOUTS_TAB")!!.requireView()
        waitUntil { tab.findViewById<RecyclerView>(R.id.mw_rv).adapter?.itemCount == 5 }
        tab.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.add_workout, 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // With five own workouts and no premium date stored, nothing is started, and the billing
        // helper is bound to this activity instead.
        assertNull(shadowOf(fitness).nextStartedActivity)
        assertTrue(MEApplication.fromActivity(fitness).mBillingUtils.activity === fitness)
    }

    @Test
    fun startModeChooserStartsNormalTimedAndVoiceCoachedWorkoutsWithThreeFreeCoachedStarts() {
        ExerciseTestData.saveWorkout("Arms day", false, false, CURL, HAMMER)
        openMyWorkouts(1)

        row(0).findViewById<View>(R.id.edit_workout_mb).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_normal_workout_mb).performClick()
        val normal = shadowOf(activity).nextStartedActivity
        assertEquals(NormalWorkoutActivity::class.java.name, normal.component!!.className)
        assertEquals("1", normal.getStringExtra("type"))

        // the voice coach, once the microphone may be used: level 1
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        Thread.sleep(850)
        row(0).findViewById<View>(R.id.edit_workout_mb).performClick()
        // With RECORD_AUDIO granted above, the reps button of the first chooser starts
        // VirtualWorkoutActivity with type 3 and level 1.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_reps_mb).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val voice = shadowOf(activity).nextStartedActivity
        assertEquals(VirtualWorkoutActivity::class.java.name, voice.component!!.className)
        assertEquals("3", voice.getStringExtra("type"))
        assertEquals(1, voice.getIntExtra("level", -1))

        // Trace of the free starts: the voice start above is the first, and timed starts 0 and 1
        // are the second and third. Start 2 needs the premium date stored just before it. The
        // final count of 3 shows that the premium start is not added to VIRTUAL_COACH_COUNT.
        repeat(3) { start ->
            // the three free timed or voice-coached starts are used up: the next is premium's
            if (start == 2) premium()
            Thread.sleep(850)
            row(0).findViewById<View>(R.id.edit_workout_mb).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_timed_mb).performClick()
            // the same layout asks for the difficulty level: EXPERT is level 2
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_reps_mb).performClick()
            val timed = shadowOf(activity).nextStartedActivity
            assertEquals(TimedWorkoutActivity::class.java.name, timed.component!!.className)
            assertEquals("2", timed.getStringExtra("type"))
            assertEquals(2, timed.getIntExtra("level", -1))
        }
        assertEquals(3, ViewUtils.readInt("VIRTUAL_COACH_COUNT"))
    }

    @Test
    fun emptyAndResumedWorkoutsStartNormalWorkouts() {
        openMyWorkouts(0)
        // With no workouts, the start button still opens a normal workout. Only the length of its
        // generated name is pinned, not its text.
        activity.findViewById<View>(R.id.start_mw_mb).performClick()
        val empty = shadowOf(activity).nextStartedActivity
        assertEquals(NormalWorkoutActivity::class.java.name, empty.component!!.className)
        assertEquals(14, empty.getStringExtra("name")!!.length)

        assertEquals(View.GONE, activity.findViewById<View>(R.id.resume_mw_mb).visibility)
        // onResume is called directly after caching, and the button is then expected to be visible
        // with the cached name. So the fragment picks up the cached workout on resume, without the
        // activity being recreated.
        ViewUtils.cacheWorkout("Unfinished", arrayListOf(), "doc1", false, "", "")
        activity.supportFragmentManager.findFragmentByTag("MY_WORKOUTS_TAB")!!.onResume()
        val resume = activity.findViewById<TextView>(R.id.resume_mw_mb)
        assertEquals(View.VISIBLE, resume.visibility)
        assertEquals("Resume Unfinished", resume.text.toString())
        resume.performClick()
        // Resuming passes the cached document id and name on to the started workout.
        val resumed = shadowOf(activity).nextStartedActivity
        assertEquals("doc1", resumed.getStringExtra("documentId"))
        assertEquals("Unfinished", resumed.getStringExtra("name"))
    }

    @Test
    fun moreMenuSharesNothingWithoutTheOwnersKeyAndShowsAWorkoutsExercises() {
        ExerciseTestData.saveWorkout("Arms day", false, false, CURL, HAMMER)
        openMyWorkouts(1)

        // The row's start button shows a fragment under the same tag that the picker test gives
        // the library dialog.
        row(0).findViewById<View>(R.id.start_workout_mb).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("acscasfdaegaver"))

        // the popup's Share: without the key its owner supplies there is no token, so no link
        popupOption(0)
        assertTrue(dialogText().contains("Couldn't share"))
        // its Delete asks first
        popupOption(1)
        assertTrue(dialogText().contains(activity.getString(R.string.delete_workout)))
    }

    private fun popupOption(position: Int) {
        Thread.sleep(850)
        row(0).findViewById<View>(R.id.more_options_ib).performClick()
        // The popup's content is either the ListView itself or a group whose first child is the
        // ListView, and both shapes are handled.
        val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val list = content as? ListView ?: (content as ViewGroup).getChildAt(0) as ListView
        // A fresh row view is built from the adapter for the position and then clicked. The click
        // reaches the option only through the listener that getView sets on option_ll.
        list.adapter.getView(position, null, list).findViewById<View>(R.id.option_ll).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun dialogText(): String {
        val texts = ArrayList<String>()
        fun collect(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (c in 0 until v.childCount) collect(v.getChildAt(c))
        }
        // Every TextView in the latest dialog, buttons included since they extend TextView, is
        // gathered depth-first and joined with newlines. contains() therefore matches text
        // wherever the dialog shows it.
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        return texts.joinToString("\n")
    }
}
