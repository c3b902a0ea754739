/*
 * Helpers shared by the workout screen tests. syncedExercises writes exercise documents to
 * Firestore, runs the app's ExerciseSql sync into SQLite and reads the rows back, so tests get
 * ExerciseModel objects built the way the app builds them. addLookupRows has to run first, because
 * every exercise refers to id 1 of the body-part, muscle-part and category tables. signIn and
 * history share the fixed uid user1, and workoutIntent carries the extras a workout screen reads.
 * waitUntil and bindMusicService let the screen's own thread and its music connection work under
 * Robolectric.
 */
package app.workout2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.service.media.MediaBrowserService
import app.util.ViewUtils
import app.workout.ExerciseTestData
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.exercises.ExerciseSetModel
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * What the workout screen tests share: exercises synced from the Firestore stand-in into SQLite
 * and read back as the app reads them, a signed-in user, and the intent My workouts
 * (GarbeVelFragment.putWorkoutExtras) starts a workout screen with.
 */
object WorkoutScreens {

    /** The lookup rows of one exercise family, as the backend's SQL document delivers them. */
    fun addLookupRows() = ExerciseTestData.deliverSql(
        "INSERT OR REPLACE INTO EXC_BodyPart_MET (ID, BodyPartName) VALUES (1, 'Arms')",
        "INSERT OR REPLACE INTO EXC_SubBodyPart_MET (ID, SubBodyPartName, MBodyPartId) VALUES (1, 'Biceps', 1)",
        "INSERT OR REPLACE INTO EXC_MusclePart_MET (ID, MusclePartName, Priority, SBodyPartId) VALUES (1, 'Biceps', 1, 1)",
        "INSERT OR REPLACE INTO EXC_Category_MET (ID, CategoryName) VALUES (1, 'Dumbbell')")

    /** Signs a user in (the SOCIAL_UID the login stores), with an empty Firestore. */
    fun signIn() {
        // Persistence is cleared before the uid is stored, so every test starts with an empty
        // Firestore and counts such as history().size start from zero.
        FirebaseFirestore.getInstance().clearPersistence()
        ViewUtils.putPreference("user1", "SOCIAL_UID")
    }

    /** Puts the exercises into the Exercises collection, syncs them and reads them back by id. */
    fun syncedExercises(vararg names: String): ArrayList<ExerciseModel> {
        // The rows use INSERT OR REPLACE, so calling this again with the same ids replaces the
        // rows instead of failing.
        addLookupRows()
        // Every exercise points at id 1 of each lookup table, matching addLookupRows. The name
        // serves as the document id and as the "id" field, and that id is what the query below
        // looks the rows up by.
        names.forEach { name ->
            FirebaseFirestore.getInstance().collection("Exercises").document(name).set(hashMapOf<String, Any>(
                "id" to name, "name" to name, "description" to "How to $name", "extra" to "", "videoUrl" to "",
                "thumbnailUrl" to "", "inputType" to "0", "musclePriority" to 1, "categoryId" to 1, "subBodyPartId" to 1,
                "bodyPartId" to 1, "musclePartId" to 1, "source" to "0", "exLevelId" to 1, "updatedDT" to Timestamp(Date())))
        }
        // runBlocking waits until the sync has finished, so the query below sees the new rows.
        runBlocking { ExerciseSql.setUpExercises() }
        val exercises = ArrayList<ExerciseModel>()
        // The ids are passed as one comma-joined string, for example "Curl,Press". The rest and
        // comment fields of each row are blanked to empty strings before the model is collected.
        ExerciseSql.queryExercisesByIds(names.joinToString(",")) {
            it.restToPerform = ""
            it.commentsToPerform = ""
            exercises.add(it)
        }
        return exercises
    }

    /**
     * Builds one set row from index, kg and reps, with the last argument fixed at 0.
     */
    fun set(index: String, kg: String, reps: String) = ExerciseSetModel(index, kg, reps, 0)

    /** The extras of GarbeVelFragment.putWorkoutExtras (plus "level" for the timed and voice-coached ones). */
    fun workoutIntent(context: Context, screen: Class<*>, type: String, name: String, exercises: ArrayList<ExerciseModel>,
                      documentId: String = "", timer: String = ""): Intent = Intent(context, screen).apply {
        putExtra("documentId", documentId)
        putExtra("meGym", false)
        putExtra("workoutPlan", false)
        putExtra("workoutPlanImg", "")
        putExtra("comment", "")
        putExtra("exercises", exercises)
        putExtra("timer", timer)
        putExtra("type", type)
        putExtra("name", name)
    }

    /** Lets the workout's own thread run for a while, running what it posts to the main thread. */
    fun waitUntil(seconds: Int, done: () -> Boolean): Boolean {
        // The deadline is in milliseconds, so seconds = 1 ends 1000 ms from now. Each pass runs
        // everything queued on the main looper, checks done, and sleeps 100 ms so background
        // threads can progress. The method returns false if time runs out before done is true.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(100)
        }
        return false
    }

    fun history() = FirebaseFirestore.getInstance().collection("REPORTS").document("user1").collection("WORKOUT_HIST")
        .get().result.documents

    /** Lets the voice coach connect to the real MusicService, as the system would bind it. */
    fun bindMusicService(context: Context) {
        // Creates a real MusicService and registers its binder with the application's shadow, so a
        // bindService for that component connects to this instance.
        val music = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(context.applicationContext as android.app.Application).setComponentNameAndServiceForBindService(
            ComponentName(context, MusicService::class.java), music.onBind(Intent(MediaBrowserService.SERVICE_INTERFACE)))
    }
}
