/*
 * Drives the voice-coached workout screen through Robolectric to check what finishing or leaving a
 * workout does: the history entry written to Firestore, the dialog that offers to save it as a
 * workout, plan workouts removed from the saved ones without asking, the resume cache, and the
 * alert shown when no user is signed in. Each test signs in through WorkoutScreens, which empties
 * Firestore, and starts the activity with start. Each one ends by tearing the controller down with
 * pause, stop and destroy.
 */
package app.workout2

import android.view.View
import android.widget.TextView
import app.util.ViewUtils
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.AppTestRunner
import com.sellalia.R
import com.sellalia.fitness.virtual_workout.VirtualWorkoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The rules WorkoutCommons applies on every workout screen, seen on the voice coach (type "3"). */
@RunWith(AppTestRunner::class)
class WorkoutCommonsTest {

    /**
     * Binds the music service before the activity is built, because the voice coach connects to it
     * during setup. The default empty documentId and plan false make an ad-hoc workout, and
     * "12:30" becomes the previous time shown.
     */
    private fun start(documentId: String = "", plan: Boolean = false): ActivityController<VirtualWorkoutActivity> {
        val app = RuntimeEnvironment.getApplication()
        WorkoutScreens.bindMusicService(app)
        val intent = WorkoutScreens.workoutIntent(app, VirtualWorkoutActivity::class.java, "3", "Arms",
            WorkoutScreens.syncedExercises("Curl"), documentId, "12:30").putExtra("workoutPlan", plan).putExtra("level", 1)
        return Robolectric.buildActivity(VirtualWorkoutActivity::class.java, intent).setup()
    }

    /**
     * Reads user1's saved workouts. The path matches the uid that signIn stores, so a test that
     * stores another uid finds nothing here.
     */
    private fun workouts() = FirebaseFirestore.getInstance().collection("REPORTS").document("user1").collection("WORKOUT")
        .get().result.documents

    /**
     * Finishes through the add_workout menu item, then runs the main looper for one second. The
     * condition is never true, so the whole second always runs and the screen's background work
     * can post its results.
     */
    private fun finish(controller: ActivityController<VirtualWorkoutActivity>) {
        shadowOf(controller.get()).clickMenuItem(R.id.add_workout)
        WorkoutScreens.waitUntil(1) { false }
    }

    @Test
    fun finishingAsksToSaveTheWorkoutTooAndYesSavesItAsAWorkout() {
        WorkoutScreens.signIn()
        val controller = start()
        assertEquals("PREVIOUS: 12:30", controller.get().findViewById<TextView>(R.id.prev_timer_tv).text)
        finish(controller)
        // The history entry already exists before the dialog is answered. The saved workout only
        // appears after OK.
        assertEquals(1, WorkoutScreens.history().size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
        WorkoutScreens.waitUntil(1) { false }
        assertEquals("Arms", workouts().single().get("name"))
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun aPlansWorkoutIsDoneOnceFinishingTakesItOffTheSavedWorkoutsWithoutAsking() {
        WorkoutScreens.signIn()
        FirebaseFirestore.getInstance().collection("REPORTS").document("user1").collection("WORKOUT").document("day1")
            .set(hashMapOf("name" to "Arms"))
        // "day1" is both the plan's document id and the saved workout created just above, so
        // finishing has a document to delete.
        val controller = start("day1", plan = true)
        finish(controller)
        assertEquals(1, WorkoutScreens.history().size)
        assertTrue(workouts().isEmpty())
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun theWorkoutIsKeptToResumeWhileLeftAndLeavingAfterYesDropsIt() {
        WorkoutScreens.signIn()
        val controller = start()
        // Pausing writes the resume cache. The screen is resumed again before back is pressed, so
        // it is back in its normal state.
        controller.pause()
        val kept = ViewUtils.getCachedWorkout()
        assertEquals("Arms", kept.cachedWorkoutTitle)
        assertEquals("Curl", kept.cachedExercises!![0].exerciseName)
        controller.resume()

        controller.get().onBackPressed()
        WorkoutScreens.waitUntil(1) { false }
        // Back alone only opens the confirm dialog, and the screen stays until OK is clicked.
        assertFalse(controller.get().isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
        assertTrue(controller.get().isFinishing)
        assertNull(ViewUtils.getCachedWorkout().cachedExercises)
        assertTrue(WorkoutScreens.history().isEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun withNoSignedInUserTheSaveFailsWithAMessageAndTheScreenStays() {
        WorkoutScreens.signIn()
        // Clearing the uid after signIn leaves an empty Firestore but no user, so the save has no
        // user path to write under.
        ViewUtils.putPreference("", "SOCIAL_UID")
        val controller = start()
        finish(controller)
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(alert.isShowing)
        assertTrue(alert.findViewById<TextView>(R.id.alert_msg_desc).text.isNotEmpty())
        assertFalse(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }
}
