/*
 * Tests the workout wizard, which picks exercises from the seeded library by muscle part,
 * category, difficulty and count, and opens them as a normal workout. The library is seeded before
 * each test. openWizard waits until both grids hold their two seeded checkboxes, and check ticks
 * one box by its label. create taps create and returns the intent that was started, or null when a
 * dialog is shown instead. One test builds a two-exercise workout and checks its title, its type
 * and that the wizard closes. The other leaves out the difficulty to get a dialog, then picks a
 * difficulty that matches no chest exercise and gets an empty workout.
 */
package com.sellalia.fitness.workout_automator

import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridLayout
import android.widget.RadioButton
import app.workout.ExerciseTestData
import app.workout.ExerciseTestData.waitUntil
import com.sellalia.AppTestRunner
import com.sellalia.R
import com.sellalia.fitness.normal_workout.NormalWorkoutActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class WorkoutAutomatorActivityTest {
    private lateinit var activity: WorkoutAutomatorActivity

    @Before
    fun library() = runBlocking { ExerciseTestData.seed() }

    /** The wizard as My workouts' menu opens it, once its muscle parts and categories are listed. */
    private fun openWizard() {
        activity = Robolectric.buildActivity(WorkoutAutomatorActivity::class.java).setup().get()
        waitUntil {
            // Two boxes in each grid is what the seeded library lists; the wait ends only once
            // both grids are filled.
            activity.findViewById<GridLayout>(R.id.body_parts_gl).childCount == 2 &&
                activity.findViewById<GridLayout>(R.id.categories_gl).childCount == 2
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mw_pb).visibility)
    }

    private fun check(grid: Int, label: String) {
        val boxes = activity.findViewById<GridLayout>(grid)
        (0 until boxes.childCount).map { boxes.getChildAt(it) as CheckBox }.first { it.text == label }.isChecked = true
    }

    private fun create(): android.content.Intent? {
        activity.findViewById<View>(R.id.create_workout_mb).performClick()
        // Either outcome ends the wait; nextStartedActivity then takes the recorded intent off the
        // queue, or gives null when only a dialog was shown.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theWizardBuildsARandomWorkoutOfTheChosenMusclePartsAndOpensIt() {
        openWizard()
        check(R.id.body_parts_gl, "Biceps")
        // Ticking a part fills the title with a star, the part and today's date in the yyyy-MM-dd
        // pattern.
        assertEquals("⭐ Biceps ${SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())}",
            activity.findViewById<EditText>(R.id.automate_workout_title_et).text.toString())
        activity.findViewById<RadioButton>(R.id.difficulty_for_all_rb).isChecked = true
        activity.findViewById<EditText>(R.id.exercises_count_et).setText("2")

        val workout = create()!!
        assertEquals(NormalWorkoutActivity::class.java.name, workout.component!!.className)
        // The wizard marks the workout with type "100" and passes the chosen exercises as a
        // parcelable list, two for the count asked.
        assertEquals("100", workout.getStringExtra("type"))
        assertEquals(2, workout.getParcelableArrayListExtra<Parcelable>("exercises")!!.size)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aChoiceThatMatchesNoExerciseGivesAnEmptyWorkoutAndAMissingChoiceIsAsked() {
        openWizard()
        check(R.id.body_parts_gl, "Chest")
        activity.findViewById<EditText>(R.id.exercises_count_et).setText("3")
        // no difficulty chosen
        activity.findViewById<View>(R.id.create_workout_mb).performClick()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        // No activity starts while a choice is missing.
        assertNull(shadowOf(activity).nextStartedActivity)

        // the chest exercises are all for regulars: none for all
        activity.findViewById<RadioButton>(R.id.difficulty_for_all_rb).isChecked = true
        Thread.sleep(850)
        val workout = create()!!
        // The workout still opens, with an empty exercise list, when no exercise matches.
        assertEquals(0, workout.getParcelableArrayListExtra<Parcelable>("exercises")!!.size)
    }
}
