/*
 * Checks the workout history tab. A finished workout saved with saveWorkout shows in a live list
 * with a header, its exercise summary and the gym mark. Tapping it opens its details, and a
 * confirmed delete removes it. Because done is true, the workout is stored under
 * REPORTS/u1/WORKOUT_HIST, which the final assertion reads directly.
 */
package app.workout.history

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import app.workout.ExerciseTestData
import app.workout.ExerciseTestData.BENCH
import app.workout.ExerciseTestData.CURL
import app.workout.ExerciseTestData.waitUntil
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.AppTestRunner
import com.sellalia.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class WorkoutsHistoryFragmentTest {

    @Test
    fun doneWorkoutsAreListedLiveShowTheirExercisesAndAreDeletedAfterAConfirm() {
        runBlocking { ExerciseTestData.seed() }
        ViewUtils.putPreference("u1", "SOCIAL_UID")
        // done places the workout in history and meGym shows gym_authorized_history_iv; CURL and
        // BENCH each get saveWorkout's two sets.
        ExerciseTestData.saveWorkout("Monday", true, true, CURL, BENCH)

        // the History tab as FitnessActivity opens it
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, WorkoutsHistoryFragment(), "MY_WORKOUTS_HISTORY_TAB").commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.mw_rv)
        // The adapter holds two items, a header and the workout row; the test also waits for the
        // row's view holder to be bound before reading it.
        waitUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }

        // a header row, then the workout: each exercise with its sets and best weight
        assertEquals("Monday", list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.history_header_tv).text.toString())
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        val exercises = row.findViewById<TextView>(R.id.my_workout_exercises_history_tv).text.toString()
        // Two sets of 20 and 25 kg become "2 x Curl (Max 25.0 Kg)", with the max printed as a
        // Double.
        assertTrue(exercises, exercises.contains("2 x Curl (Max 25.0 Kg)"))
        // The saved duration "12:00" leads the title.
        assertTrue(row.findViewById<TextView>(R.id.my_workout_title_history_tv).text.startsWith("Duration: 12:00 | "))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.gym_authorized_history_iv).visibility)

        row.findViewById<View>(R.id.row_workout_history_cv).performClick()
        // One idle runs the fragment transaction the tap posted, so the details fragment can be
        // found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("acscasfdaegaver"))

        row.findViewById<View>(R.id.delete_workout_history_mb).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
        // The empty message appears without a reload, which shows the list reacts to the delete;
        // the collection check then confirms the document is gone.
        waitUntil { activity.findViewById<View>(R.id.empty_mw_msg_tv).visibility == View.VISIBLE }
        assertTrue(FirebaseFirestore.getInstance().collection("REPORTS").document("u1")
            .collection("WORKOUT_HIST").get().result.documents.isEmpty())
    }
}
