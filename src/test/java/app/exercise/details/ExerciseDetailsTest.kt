/*
 * Tests the exercise details screen under Robolectric by reaching it the way a user does. Each
 * test seeds exercises, and sometimes workouts, into Firestore. It then adds the library fragment
 * to a bare host activity, clicks the row with the given name and builds ExerciseDetailsActivity
 * from the intent that click recorded. Views that load asynchronously, such as the similar list,
 * the weight chart and dialogs, are polled with Waits.until before any assertion. Writes are
 * confirmed by reading Firestore back.
 */
package app.exercise.details

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.exercises.ui.ExercisesFragment
import app.util.ViewUtils
import app.workout.ExerciseTestData
import app.workout.WorkoutHistoryDR
import app.workout2.ExerciseSql
import com.github.mikephil.charting.charts.LineChart
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.AppTestRunner
import com.sellalia.R
import com.sellalia.Waits
import com.sellalia.fitness.exercise_details.ExerciseDetailsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(AppTestRunner::class)
class ExerciseDetailsTest {

    /** A fresh start: no workout history kept in memory from an earlier test. */
    @Before
    fun freshStart() {
        // Nulling the cache before every test means each chart is built from the history that test
        // saves, not from a list left behind by an earlier test.
        WorkoutHistoryDR.cachedWorkouts = null
    }

    /** The exercise screen of the library row named name, opened as the library opens it. */
    private fun openDetails(name: String): ExerciseDetailsActivity {
        // The Firestore checks read REPORTS/user1, so both screens are expected to work under the
        // id stored here.
        ViewUtils.putPreference("user1", "SOCIAL_UID")
        // setup() drives the bare host through create, start and resume, so commitNow can attach
        // the fragment straight away.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ExercisesFragment.newInstance(-1, null, "Exercises"), "EXERCISES_TAB").commitNow()
        val list = host.findViewById<RecyclerView>(R.id.exercises_rv)
        // Until the adapter has items and at least one row is laid out, the row search below would
        // find no child to match.
        Waits.until { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        // A 20000-pixel-tall layout makes the list bind every seeded row at once, so a row far
        // down the list still exists as a child that can be matched by name.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.exc_name_tv).text.toString() == name }
            .findViewById<View>(R.id.row_exercise_item_rl).performClick()
        // Robolectric records the started intent instead of launching it. Building the activity
        // from that intent passes on whatever exercise the click put into it.
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ExerciseDetailsActivity::class.java, intent).setup().get()
    }

    /**
     * A missing view fails the test with a null pointer exception rather than returning empty
     * text.
     */
    private fun text(activity: ExerciseDetailsActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheExerciseItsSimilarOnesItsHistoryAndAddsItToAWorkout() {
        // Seeding finishes before anything reads the exercises.
        runBlocking { ExerciseTestData.seed() }
        ViewUtils.putPreference("user1", "SOCIAL_UID")
        // Curl goes into Monday and Bench Press into Push day. Later, only Push day is offered in
        // the picker, and Curl added from it must end up in a WORKOUT document.
        ExerciseTestData.saveWorkout("Monday", true, false, ExerciseTestData.CURL)
        ExerciseTestData.saveWorkout("Push day", false, false, ExerciseTestData.BENCH)
        val reports = FirebaseFirestore.getInstance().collection("REPORTS").document("user1")
        // The screen is opened only once history exists, so the chart has data to plot.
        Waits.until { Waits.done(reports.collection("WORKOUT_HIST").get()).documents.isNotEmpty() }
        val screen = openDetails("Curl")

        assertEquals("Curl", text(screen, R.id.exercise_item_name_tv))
        assertEquals("Dumbbell", text(screen, R.id.exercise_details_category_tv))
        assertEquals("Arms", text(screen, R.id.exercise_details_body_part_tv))
        assertEquals("How to Curl", text(screen, R.id.exercise_description_tv))
        val similar = screen.findViewById<RecyclerView>(R.id.similar_exercises_rv)
        // Curl is expected to have exactly two similar exercises.
        Waits.until { similar.adapter!!.itemCount == 2 }
        // the workout history of the exercise: its heaviest set per workout
        Waits.until { screen.findViewById<View>(R.id.exercise_weights_chart_lc).visibility == View.VISIBLE }
        // Entry 0 of the first data set is expected to hold 25, the weight of the seeded Curl
        // workout.
        assertEquals(25f, screen.findViewById<LineChart>(R.id.exercise_weights_chart_lc).data.dataSets[0].getEntryForIndex(0).y)

        screen.findViewById<View>(R.id.add_to_workout_mb).performClick()
        // The safe calls allow for the dialog not being shown yet while polling. The loop ends
        // when its list has exactly one row.
        Waits.until { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.db_list_rv)?.childCount == 1 }
        val picker = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.db_list_rv)
        assertEquals("Push day", (picker.getChildAt(0).findViewById<TextView>(android.R.id.text1)
            ?: picker.getChildAt(0) as TextView).text.toString())
        // Clicking the only row adds Curl to Push day.
        picker.getChildAt(0).performClick()
        val workouts = reports.collection("WORKOUT")
        Waits.until {
            // The wait ends once the first WORKOUT document has an exercise map whose exerciseId
            // is CURL.
            val saved = Waits.done(workouts.get()).documents.first()
            (saved.get("exercises") as List<*>).any { (it as Map<*, *>)["exerciseId"] == ExerciseTestData.CURL }
        }
    }

    @Test
    fun theWeightChartKeepsEachWorkoutOnItsOwnDateWhenOneWasTimed() {
        runBlocking { ExerciseTestData.seed() }
        ViewUtils.putPreference("user1", "SOCIAL_UID")
        // Three copies of the same workout are saved so each can be rewritten with its own date
        // and set.
        repeat(3) { ExerciseTestData.saveWorkout("Monday", true, false, ExerciseTestData.CURL) }
        val history = FirebaseFirestore.getInstance().collection("REPORTS").document("user1").collection("WORKOUT_HIST")
        Waits.until { Waits.done(history.get()).documents.size == 3 }
        // three days in a row: 20 kg, then a timed set with no weight, then 40 kg
        val days = (0..2).map { Date(1700000000000L + it * 86_400_000L) }
        // Document i gets day i and set i. For i=0 that is kg "20", reps "10"; for i=1, kg "" and
        // reps "1:30"; for i=2, kg "40" and reps "6".
        Waits.done(history.get()).documents.forEachIndexed { i, workout ->
            val set = hashMapOf("setIndex" to "1", "kg" to listOf("20", "", "40")[i], "reps" to listOf("10", "1:30", "6")[i])
            // Each update replaces InsertDT and the whole exercises list of its document, and
            // Waits.done lets the write finish before the next one starts.
            Waits.done(history.document(workout.id).update(mapOf<String, Any>("InsertDT" to Timestamp(days[i]),
                "exercises" to listOf(hashMapOf("exerciseId" to ExerciseTestData.CURL, "comments" to "", "rest" to "60", "sets" to listOf(set))))))
        }
        val screen = openDetails("Curl")

        Waits.until { screen.findViewById<View>(R.id.exercise_weights_chart_lc).visibility == View.VISIBLE }
        val chart = screen.findViewById<LineChart>(R.id.exercise_weights_chart_lc)
        val weights = chart.data.dataSets[0]
        // The English MMM dd pattern must match the labels the chart's x-axis formatter produces.
        val label = SimpleDateFormat("MMM dd", Locale.ENGLISH)
        // The map pairs each label with its weight. associate keeps one value per key, so two
        // workouts sharing a date would shrink the map and fail the test. The empty-kg set must
        // plot as 0 on its own day.
        assertEquals(mapOf(label.format(days[0]) to 20f, label.format(days[1]) to 0f, label.format(days[2]) to 40f),
            (0 until weights.entryCount).associate { chart.xAxis.valueFormatter.getFormattedValue(it.toFloat()) to weights.getEntryForIndex(it).y })
    }

    @Test
    fun aContributedExerciseCanBeReportedOnce() {
        runBlocking {
            ExerciseTestData.seed()
            // Wall Sit is written straight to Firestore with source "1", and the report action is
            // expected to be visible for this exercise.
            FirebaseFirestore.getInstance().collection("Exercises").document("wallsit").set(hashMapOf<String, Any>(
                "id" to "wallsit", "name" to "Wall Sit", "description" to "Sit on air", "extra" to "", "videoUrl" to "",
                "thumbnailUrl" to "", "bodyPartName" to "", "subBodyPartName" to "", "categoryName" to "",
                "exLevelName" to "", "musclePart" to "", "inputType" to "0", "musclePriority" to 1,
                "categoryId" to 1, "subBodyPartId" to 1, "bodyPartId" to 1, "musclePartId" to 1, "source" to "1",
                "exLevelId" to 1, "updatedDT" to Timestamp(Date())))
            // Setting the exercises up again after the write lets the library list Wall Sit when
            // it opens.
            ExerciseSql.setUpExercises()
        }
        val screen = openDetails("Wall Sit")
        val menu = screen.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.action_report).isVisible)

        menu.performIdentifierAction(R.id.action_report, 0)
        // Choosing report opens an alert, and its OK button confirms the report.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
        // The Reported_Exercises preference listing wallsit is the sign that the report completed.
        Waits.until { ViewUtils.getPreference("Reported_Exercises").contains("wallsit") }
        // Firestore returns whole numbers as Long, hence 1L.
        assertEquals(1L, Waits.done(FirebaseFirestore.getInstance().collection("Exercises").document("wallsit").get()).get("ReportCount"))
        // Hiding the item after one report is what keeps the same device from reporting twice.
        assertFalse(menu.findItem(R.id.action_report).isVisible)
    }

    @Test
    fun sharingTheExerciseAsTextWaitsForAnAdUnlessPremium() {
        runBlocking { ExerciseTestData.seed() }
        val screen = openDetails("Hammer Curl")
        // no ad network answers here: the rewarded ad is never watched, so nothing is shared
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_share, 0)
        // With no ad shown, the share ends in the "Couldn't share" alert.
        Waits.until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.alert_msg_desc)?.text?.contains("Couldn't share") == true }
        // No chooser was started, so nothing left the app.
        assertEquals(null, shadowOf(screen).nextStartedActivity)

        // A time one day from now, in yyyy-MM-dd HH:mm:ss, is stored under 18289premium. With it,
        // the second share skips the ad and opens the chooser at once.
        ViewUtils.putPreference(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            .format(Date(System.currentTimeMillis() + 86_400_000L)), "18289premium")
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_share, 0)
        // The chooser is read without waiting, so it must be started synchronously.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent in EXTRA_INTENT, and the message is that intent's
        // EXTRA_TEXT.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The expected text is the name between asterisks, a blank line, the body part and sub
        // body part, then the description. Passing text as the message shows it when the check
        // fails.
        assertTrue(text, text.startsWith("*Hammer Curl*\n\nTarget: Arms/Biceps\nHow to Hammer Curl"))
    }
}
