/*
 * Exercises the workout plans tab, a plan's description, and unlocking a plan into the user's
 * saved workouts. Setup seeds the exercises, sets SOCIAL_UID to u1, and writes one enabled and one
 * disabled plan. openPlan hosts WorkoutPlansFragment and checks the category header and card. It
 * then taps the card and returns the description fragment once both of its days are built.
 * Unlocking writes to REPORTS/u1/WORKOUT, which savedWorkouts reads back, and the premium
 * preference decides whether a test expects two workouts or none.
 */
package app.workout.description

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import app.workout.ExerciseTestData
import app.workout.ExerciseTestData.BENCH
import app.workout.ExerciseTestData.CURL
import app.workout.ExerciseTestData.HAMMER
import app.workout.ExerciseTestData.waitUntil
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.android.material.chip.ChipGroup
import com.sellalia.AppTestRunner
import com.sellalia.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(AppTestRunner::class)
class WorkoutPlansFragmentTest {
    /**
     * Assigned in openPlan, so each test must call openPlan before using it.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun plans(): Unit = runBlocking {
        ExerciseTestData.seed()
        ViewUtils.putPreference("u1", "SOCIAL_UID")
        // ExIds has one entry per day, with that day's exercises comma-separated, and ExSets has a
        // matching entry, so this plan has two days. The "#RZ#" in ExtraNotes is shown as a line
        // break.
        FirebaseFirestore.getInstance().collection("WORKOUT_PLANS").document("p1").set(hashMapOf<String, Any>(
            "enabled" to true, "CreationDT" to Timestamp.now(), "CategoryName" to "Strength",
            "ExtraNotes" to "Build strength#RZ#Twice a week", "PlanTitle" to "Push Pull", "DaysPerWeek" to "2",
            "Difficulty" to "For All", "Duration" to 1L, "background" to "", "Author" to "Coach Sam",
            "ExSets" to arrayListOf("3", "2"), "ExIds" to arrayListOf("$CURL,$HAMMER", BENCH)))
        // A disabled plan in its own category must produce neither a header nor a card, which the
        // single-item adapter check confirms.
        FirebaseFirestore.getInstance().collection("WORKOUT_PLANS").document("off").set(hashMapOf<String, Any>(
            "enabled" to false, "CreationDT" to Timestamp.now(), "CategoryName" to "Hidden", "PlanTitle" to "Off",
            "DaysPerWeek" to "1", "Difficulty" to "For All", "Duration" to 1L, "background" to "", "ExSets" to arrayListOf("1")))
        Unit
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** The Plans tab as FitnessActivity opens it, then the first plan's card. */
    private fun openPlan(): WorkoutPlanDescriptionFragment {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, WorkoutPlansFragment(), "WORKOUT_PLANS_TAB").commitNow()
        val plans = activity.findViewById<LinearLayout>(R.id.workout_plans_ll)
        // The list may not exist yet, hence the nullable lookup; a view holder at position 0 means
        // the first card is bound.
        waitUntil { activity.findViewById<RecyclerView?>(R.id.workout_pla_list_rv)?.findViewHolderForAdapterPosition(0) != null }

        // one header per category (only the enabled plans), then its cards
        assertEquals("Strength", text(plans, R.id.workout_plan_header_tv))
        assertEquals("Build strength\nTwice a week", text(plans, R.id.workout_plan_description_tv))
        val card = activity.findViewById<RecyclerView>(R.id.workout_pla_list_rv).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.workout_pla_list_rv).adapter!!.itemCount)
        assertEquals("PUSH PULL", text(card, R.id.plan_title_tv))
        // Duration 1 and DaysPerWeek "2" give "1 week x 2 days", and the difficulty is
        // lower-cased, while the title above is upper-cased.
        assertEquals("1 week x 2 days - for all", text(card, R.id.plan_duration_tv))

        card.findViewById<View>(R.id.row_workout_plan_cv).performClick()
        var description: WorkoutPlanDescriptionFragment? = null
        // The tap adds the description fragment, so it is looked up again each round; workouts
        // reaching 2 means one for each ExIds entry.
        waitUntil {
            description = activity.supportFragmentManager.fragments.filterIsInstance<WorkoutPlanDescriptionFragment>().firstOrNull()
            description?.workouts?.size == 2
        }
        return description!!
    }

    /**
     * The query runs again on each call, so a waitUntil that polls it sees newly written
     * documents.
     */
    private fun savedWorkouts() = FirebaseFirestore.getInstance().collection("REPORTS").document("u1")
        .collection("WORKOUT").get().result.documents

    @Test
    fun aPlanIsListedOpenedAndUnlockedIntoMyWorkouts() {
        val description = openPlan()
        val view = description.requireView()
        assertEquals("PUSH PULL", text(view, R.id.workout_plan_title_tv))
        assertEquals("This workout is targeted for everyone", text(view, R.id.target_audience_tv))
        assertEquals("1 week", text(view, R.id.workout_plan_duration_tv))
        assertEquals("Coach Sam", text(view, R.id.author_name_tv))
        assertEquals(2, view.findViewById<ChipGroup>(R.id.target_plan_desc_chip_g).childCount)
        // The day sections are added to this layout after the fragment opens, so the test waits
        // for them before searching its children.
        waitUntil { view.findViewById<LinearLayout>(R.id.workout_plan_desc_ll).childCount > 11 }

        // each day lists its exercises; an exercise's icon opens its details
        val days = view.findViewById<LinearLayout>(R.id.workout_plan_desc_ll)
        // The first RecyclerView child is day 1's list; its two items are curl and hammer from the
        // first ExIds entry.
        val dayList = (0 until days.childCount).map { days.getChildAt(it) }.filterIsInstance<RecyclerView>().first()
        waitUntil { dayList.findViewHolderForAdapterPosition(0) != null }
        assertEquals(2, dayList.adapter!!.itemCount)
        dayList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.exercise_icon_iv).performClick()
        // Tapping the icon adds the exercise details fragment under this tag.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("acsca_45sfdaegaver") != null }

        // a premium user adds the plan without an ad: each day becomes one of my workouts
        val nextYear = Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
        // Writing a date a year ahead to "18289premium" makes the user premium, so the unlock
        // skips the ad. The product 365*24*3600*1000 is 31,536,000,000, beyond Int's
        // 2,147,483,647, hence the Long.
        ViewUtils.putPreference(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(nextYear), "18289premium")
        view.findViewById<View>(R.id.unlock_plan_mb).performClick()
        // Unlocking first asks for confirmation in an alert; OK goes ahead.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
        waitUntil { savedWorkouts().size == 2 }
        val names = savedWorkouts().map { it.get("name") as String }.sorted()
        // The names are sorted so the check does not depend on write order; each day is saved as
        // "Week 1 - Day N - <title>".
        assertEquals(listOf("Week 1 - Day 1 - Push Pull", "Week 1 - Day 2 - Push Pull"), names)
        val day1 = savedWorkouts().first { (it.get("name") as String).endsWith("Day 1 - Push Pull") }
        assertEquals(2, (day1.get("exercises") as List<*>).size)
        // Day 1 carries both of its exercises, and workoutPlan true marks it as coming from a
        // plan.
        assertEquals(true, day1.get("workoutPlan"))
    }

    @Test
    fun withoutPremiumThePlanStaysLockedWhenNoAdIsWatched() {
        val description = openPlan()
        description.requireView().findViewById<View>(R.id.unlock_plan_mb).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
        // no ad network answers here (no fill): the rewarded ad is never watched
        Thread.sleep(300)
        // After the sleep, a condition that is already true idles the main looper exactly once, so
        // any late callback has run before the test checks that nothing was saved.
        waitUntil { true }
        assertTrue(savedWorkouts().isEmpty())
    }
}
