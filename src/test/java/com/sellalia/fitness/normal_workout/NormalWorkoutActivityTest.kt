/*
 * Drives a saved workout from the My workouts list through logging and finishing, and checks what
 * lands in the Firestore history. The test seeds the exercise library, signs in as u1, saves "Arms
 * day", and hosts the list fragment in a bare activity. Robolectric records started activities
 * instead of launching them, so the intent that the list starts is replayed into
 * NormalWorkoutActivity. The first set is typed in, FINISH is pressed and the follow-up question
 * is declined, then the stored document and the closing of the screen are checked.
 */
package com.sellalia.fitness.normal_workout

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.garbevel.GarbeVelFragment
import app.util.ViewUtils
import app.workout.ExerciseTestData
import app.workout.ExerciseTestData.CURL
import app.workout.ExerciseTestData.waitUntil
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.AppTestRunner
import com.sellalia.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(AppTestRunner::class)
class NormalWorkoutActivityTest {

    @Test
    fun aSavedWorkoutStartedFromMyWorkoutsIsLoggedAndFinishedIntoTheHistory() {
        runBlocking { ExerciseTestData.seed() }
        ViewUtils.putPreference("u1", "SOCIAL_UID")
        ExerciseTestData.saveWorkout("Arms day", false, false, CURL)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow makes the fragment's views exist before the lookup below, so the RecyclerView
        // is found without waiting.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, GarbeVelFragment(), "MY_WORKOUTS_TAB").commitNow()
        val myWorkouts = host.findViewById<RecyclerView>(R.id.mw_rv)
        waitUntil { myWorkouts.findViewHolderForAdapterPosition(0) != null }
        myWorkouts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.edit_workout_mb).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_normal_workout_mb).performClick()
        // The intent the host recorded from the dialog's button opens the workout screen here;
        // without it the activity would start with none of the saved workout's extras.
        val controller = Robolectric.buildActivity(NormalWorkoutActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val workout = controller.get()

        // the saved sets start empty: the first one is logged as 22 kg x 9
        val exercises = workout.findViewById<RecyclerView>(R.id.nw_exercises_rv)
        waitUntil { exercises.findViewHolderForAdapterPosition(0) != null }
        val row = exercises.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<EditText>(R.id.kg_et).setText("22")
        row.findViewById<EditText>(R.id.reps_et).setText("9")

        // FINISH: saved to the history, then "also edit the saved workout?" (no) and the screen closes
        shadowOf(workout).clickMenuItem(R.id.add_workout)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_alert_cancel_mb) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_cancel_mb).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The history is read directly from REPORTS/u1/WORKOUT_HIST; single() fails if finishing
        // wrote zero documents or several.
        val history = FirebaseFirestore.getInstance().collection("REPORTS").document("u1").collection("WORKOUT_HIST").get().result.documents
        assertEquals("Arms day", history.single().get("name"))
        val sets = ((history.single().get("exercises") as List<*>).single() as Map<*, *>)["sets"] as List<*>
        // Set fields are stored as strings, with setIndex counted from "1".
        assertEquals(mapOf("setIndex" to "1", "kg" to "22", "reps" to "9"), sets[0])
        // the completion animation plays, then the screen closes
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); workout.isFinishing }
        controller.pause().stop().destroy()
    }
}
