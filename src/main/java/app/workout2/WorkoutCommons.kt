/*
 * Drives a workout screen through its lifecycle. The screen calls loadWorkout first, which records
 * whether the workout is timed and kept for resuming, starts the timer service and checks the
 * saved document. resume and pause then attach and detach the ticker receiver and refresh the
 * resume copy. Leaving goes through confirmStop. Finishing goes through finishWorkout, which
 * stores the exercise list and the done handler, hands a CompletionContext to
 * EditWorkoutStartAction, and lets the chain end at finish. submitWorkout writes whatever
 * exercises finishWorkout last stored, under the current name, notes and document id.
 */
package app.workout2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.cardid.DialogHelper
import app.core.ClickGuard
import app.exercise.details.ExerciseDetailsFragment
import app.util.ViewUtils
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.firebase.collections.UserWorkoutsCollection
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.utils.WorkoutCreatorService
import common.ui.ButtonAdHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The workout screens' controller: it times the workout, keeps it for resuming, asks before
 * leaving and saves it through UserWorkoutsCollection. The screen is its [view]; the extras are
 * the ones My workouts puts on the screen's intent.
 */
class WorkoutCommons(
    @JvmField val view: ExerciseActions,
    @JvmField val context: Context,
    @JvmField val activity: AppCompatActivity,
    @JvmField val launchIntent: Intent?,
    @JvmField val clickGuard: ClickGuard
) {
    /** The saved workout (REPORTS/{uid}/WORKOUT/{documentId}) on screen; "" for a new one. */
    @JvmField var documentId: String = launchIntent?.getStringExtra("documentId") ?: ""
    /** The "type" extra: 0 edit, 1 normal, 2 timed, 3 virtual, 100 generated; -1 for a new workout. */
    @JvmField var workoutType: Int = launchIntent?.getStringExtra("type")?.toInt() ?: -1
    /** A gym's workout (meGym) is the gym's to change: finishing it asks nothing about editing it. */
    @JvmField var locked: Boolean = launchIntent?.getBooleanExtra("meGym", false) ?: false
    /** A workout of an added plan is done once: finishing it takes it off the saved workouts. */
    @JvmField var dirty: Boolean = launchIntent?.getBooleanExtra("workoutPlan", false) ?: false
    /** The dialog shown over the screen: the exercise picker or an exercise's details. */
    @JvmField var fragment: DialogFragment? = null
    /** Runs a menu action once for a burst of taps. */
    @JvmField val actionRunner = ButtonAdHelper
    /** The time this workout has run ("mm:ss"), as the ticker last told it. */
    @JvmField var timer = ""
    /**
     * Starts as the intent's name and follows setTitle; finishWorkout passes the current value
     * into the chain.
     */
    private var workoutName = launchIntent?.getStringExtra("name") ?: ""
    private var workoutNotes = launchIntent?.getStringExtra("comment") ?: ""
    /**
     * Set only by finishWorkout, and submitWorkout writes this list, so a submit before any finish
     * writes no exercises.
     */
    private var exercises: List<ExerciseModel> = ArrayList()
    /**
     * finish runs this once, after the timer has stopped.
     */
    private var onFinished: () -> Unit = {}
    /**
     * resume registers the ticker receiver only for a timed workout.
     */
    private var timed = false
    private var keptForResume = false
    /**
     * Tracks the receiver's registration, so pause, resume and release never register it twice or
     * unregister it when it is not registered.
     */
    private var listening = false

    /** The ticker's "CURRENT: mm:ss" (action 1) and the voice coach's volume keys (action 2). */
    private val timerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the action extra reads as 0 and matches neither branch.
            when (intent.getIntExtra("action", 0)) {
                1 -> view.showError(intent.getStringExtra("message"))
                2 -> view.listen()
            }
        }
    }

    /**
     * With postOnExercise the workout is performed: its timer runs (WorkoutCreatorService, with
     * the ongoing notification) and the last time is shown. With postOnProgram it is also kept
     * for resuming whenever the screen pauses. success runs when the saved workout still exists.
     */
    @JvmOverloads
    fun loadWorkout(postOnExercise: Boolean, postOnProgram: Boolean, success: () -> Unit = {}, error: () -> Unit = {}) {
        // These flags keep whatever the last call set, and pause and resume read them later.
        timed = postOnExercise
        keptForResume = postOnProgram
        if (postOnExercise) {
            val lastTime = launchIntent?.getStringExtra("timer") ?: ""
            // A stored time "12:34" shows as "PREVIOUS: 12:34"; an empty one shows nothing.
            if (lastTime.isNotEmpty()) view.setQuery("PREVIOUS: $lastTime")
            context.startService(Intent(context, WorkoutCreatorService::class.java))
        }
        // A new workout has no document to check, so success runs at once without reaching
        // Firestore.
        if (documentId.isEmpty()) {
            success()
            return
        }
        // A deleted document and a failed read both end in error; success needs the document to
        // exist.
        FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID"))
            .collection("WORKOUT").document(documentId).get()
            .addOnSuccessListener { if (it.exists()) success() else error() }
            .addOnFailureListener { error() }
    }

    /** The screen saves this workout as a new one of the given type ("0": a saved workout). */
    fun setCurrentStep(step: String) {
        // The text must be a whole number: "0" gives 0, and anything else throws
        // NumberFormatException.
        workoutType = step.toInt()
    }

    fun setTitle(title: String) {
        workoutName = title
    }

    fun setNotes(notes: String) {
        workoutNotes = notes
    }

    /** The ticker's text, kept as the workout's time. */
    fun updateTimer(text: String?) {
        // "CURRENT: 12:34" is kept as "12:34", and null leaves the timer empty.
        timer = text?.replace("CURRENT: ", "") ?: ""
    }

    /** Opens the exercise's details over the screen, as opened from a workout (ExerciseDetailsFragment). */
    fun openExercise(exerciseModel: ExerciseModel?, title: String) {
        // The shown fragment is kept so the screen can reach the dialog later.
        fragment = ExerciseDetailsFragment.newInstance(1, exerciseModel, title).also { it.show(activity.supportFragmentManager, "acscasfdaegavjddn6er") }
    }

    /** Removes the exercise from the screen's list. */
    fun removeExercise(exercises: MutableList<ExerciseModel>, exerciseModel: ExerciseModel) {
        // Only the first element equal to exerciseModel is removed.
        exercises.remove(exerciseModel)
    }

    /** Leaving asks first; on yes the workout is dropped (timer and resume copy) and action runs. */
    fun confirmStop(action: () -> Unit) {
        DialogHelper.INSTANCE.showConfirmationAlert(context, activity,
            "<h1>LEAVE WORKOUT</h1><br>Would you like to leave without saving the workout?", {
                // The order matters: the timer stops and the resume copy is cleared before the
                // caller's action, and the activity finishes last.
                stopTimer()
                ViewUtils.cacheWorkout("", null, "", null, "", "")
                action()
                activity.finish()
            }, "", "", {})
    }

    /** Saves the workout with its time (the finish chain of EditWorkoutStartAction), then onDone. */
    @JvmOverloads
    fun finishWorkout(exercises: List<ExerciseModel>, closeAfter: Boolean = false, onDone: () -> Unit) {
        // The list and the handler are stored before the chain starts, because submitWorkout reads
        // exercises and finish runs onFinished.
        this.exercises = exercises
        onFinished = onDone
        EditWorkoutStartAction(CompletionContext(this, workoutName, closeAfter)).invoke()
    }

    /**
     * Writes the workout as the given type (UserWorkoutsCollection.save): each exercise with its
     * rest, comments and sets. A failure to write (as with no signed-in user) goes to onError.
     */
    fun submitWorkout(timer: String, type: Int, name: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val exerciseMaps = ArrayList<HashMap<Any, Any>>()
        for (exercise in exercises) {
            val sets = ArrayList<HashMap<Any, Any>>()
            for (set in exercise.exerciseSets) {
                // Every value is written as text, so kg 20 becomes "20".
                sets.add(hashMapOf("kg" to "${set.kg}", "reps" to "${set.reps}", "setIndex" to "${set.id}"))
            }
            exerciseMaps.add(hashMapOf("comments" to "${exercise.commentsToPerform}", "exerciseId" to "${exercise.id}",
                "rest" to "${exercise.restToPerform}", "sets" to sets))
        }
        // locked and dirty go back as the meGym and workoutPlan flags, and the plan image comes
        // from the launching intent.
        val model = UserWorkoutsCollection.Model(name, workoutNotes, locked, dirty,
            launchIntent?.getStringExtra("workoutPlanImg") ?: "", exerciseMaps, timer)
        try {
            // onSuccess is passed on to save; onError hears only exceptions thrown while save
            // itself is being called.
            UserWorkoutsCollection.save(model, type, documentId, onSuccess)
        } catch (e: Exception) {
            onError(e.message ?: "Couldn't save the workout")
        }
    }

    /** The end of the finish chain: the resume copy goes, then the screen's onDone runs. */
    fun finish(saved: Boolean, closeAfter: Boolean) {
        // The resume copy is cleared only when the workout was saved, but the timer stops either
        // way.
        if (saved) ViewUtils.cacheWorkout("", null, "", null, "", "")
        stopTimer()
        onFinished()
        if (closeAfter) activity.finish()
    }

    /** Stops the workout's timer; the next workout counts from zero. */
    fun stopTimer() {
        context.stopService(Intent(context, WorkoutCreatorService::class.java))
        ViewUtils.putPreference("", "WORKOUT_START_DATE")
    }

    /** The screen went to the background: its timer text stops and the workout is kept to resume. */
    fun pause() {
        if (listening) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(timerReceiver)
            listening = false
        }
        // The copy holds a snapshot of the screen's exercises and the pause time; Locale.ENGLISH
        // keeps the digits ASCII whatever the device's language.
        if (keptForResume) {
            ViewUtils.cacheWorkout(workoutName, ArrayList(view.exercises), documentId, dirty, workoutNotes,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date()))
        }
    }

    fun resume() {
        if (timed && !listening) {
            // Only local broadcasts with the action "WorkoutCreatorService" reach the receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(timerReceiver, IntentFilter("WorkoutCreatorService"))
            listening = true
        }
    }

    /** The screen is gone: its timer stops without forgetting when the workout started. */
    fun release() {
        if (listening) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(timerReceiver)
            listening = false
        }
        // The service stops even when the receiver was never registered.
        context.stopService(Intent(context, WorkoutCreatorService::class.java))
    }

    companion object {
        @JvmStatic
        fun getTimer(commons: WorkoutCommons): String = commons.timer
    }
}
