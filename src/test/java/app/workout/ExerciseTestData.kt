/*
 * Shared fixtures for the workout tests: lookup rows, five exercises, saved workouts and a polling
 * wait. seed clears the Firestore cache, runs the lookup inserts through deliverSql and writes the
 * exercises to Firestore. It then runs ExerciseSql.setUpExercises so the local exercise table is
 * filled the way the app fills it. Several app calls finish their work on the main looper, so
 * waitUntil is what lets those callbacks run from the test thread.
 */
package app.workout

import app.ads.updateLocalDatabase
import app.workout2.ExerciseSql
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import android.os.Looper
import com.sellalia.firebase.collections.UserWorkoutsCollection
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * A small exercise library for the workout tests: the lookup rows as SQL documents the launcher's
 * database update runs, the exercises through the app's own sync from Firestore "Exercises".
 */
object ExerciseTestData {
    /**
     * Each constant is both a Firestore document id and the exercise's id, so tests name stored
     * exercises by these values.
     */
    const val CURL = "curl"; const val HAMMER = "hammer"; const val CONCENTRATION = "concentration"
    const val BENCH = "bench"; const val FLY = "fly"

    suspend fun seed() {
        FirebaseFirestore.getInstance().clearPersistence()
        // The three curls use id 1 throughout (Dumbbell, Arms, Biceps) and level 1. Bench and fly
        // use id 2 (Barbell, Chest) and level 2, which the generator tests filter on.
        deliverSql("INSERT OR REPLACE INTO EXC_Category_MET VALUES (1, 'Dumbbell'), (2, 'Barbell')",
            "INSERT OR REPLACE INTO EXC_BodyPart_MET VALUES (1, 'Arms'), (2, 'Chest')",
            "INSERT OR REPLACE INTO EXC_SubBodyPart_MET VALUES (1, 'Biceps', 1), (2, 'Pecs', 2)",
            "INSERT OR REPLACE INTO EXC_MusclePart_MET VALUES (1, 'Biceps', 1, 1), (2, 'Chest', 2, 2)")
        val exercises = FirebaseFirestore.getInstance().collection("Exercises")
        // These writes are not awaited before setUpExercises reads the collection.
        exercises.document(CURL).set(exercise(CURL, "Curl", 1, 1, 1))
        exercises.document(HAMMER).set(exercise(HAMMER, "Hammer Curl", 1, 1, 1))
        exercises.document(CONCENTRATION).set(exercise(CONCENTRATION, "Concentration Curl", 1, 1, 1))
        exercises.document(BENCH).set(exercise(BENCH, "Bench Press", 2, 2, 2))
        exercises.document(FLY).set(exercise(FLY, "Barbell Fly", 2, 2, 2))
        ExerciseSql.setUpExercises()
    }

    /** One SQL document as the backend delivers it (DatabaseUpdates), run as the launcher runs it. */
    fun deliverSql(vararg statements: String) {
        // document() with no id gives a fresh auto id, so each call adds a document. The
        // statements are joined with "#RSZ#" into the single Query field.
        FirebaseFirestore.getInstance().collection("DatabaseUpdates").document().set(hashMapOf<String, Any>(
            "Query" to statements.joinToString("#RSZ#"), "UpdatedDT" to Timestamp.now()))
        var done = false
        // done is set only by the callback, so waitUntil fails with "timed out" after ten seconds
        // if the update never reports back.
        updateLocalDatabase { done = true }
        waitUntil { done }
    }

    /**
     * part fills musclePriority and all three body-part ids plus musclePartId. updatedDT is a
     * fixed base plus the name's length, so the values are the same on every run.
     */
    fun exercise(id: String, name: String, part: Int, category: Int, level: Int) = hashMapOf<String, Any>(
        "id" to id, "name" to name, "description" to "How to $name", "extra" to "", "videoUrl" to "",
        "thumbnailUrl" to "", "bodyPartName" to "", "subBodyPartName" to "", "categoryName" to "",
        "exLevelName" to "", "musclePart" to "", "inputType" to "0", "musclePriority" to part,
        "categoryId" to category, "subBodyPartId" to part, "bodyPartId" to part, "musclePartId" to part,
        "source" to "0", "exLevelId" to level, "updatedDT" to Timestamp(Date(1700000000000L + name.length)))

    /** A workout saved as the app saves one (REPORTS/{uid}/WORKOUT, or WORKOUT_HIST for a done one). */
    fun saveWorkout(name: String, done: Boolean = false, meGym: Boolean = false, vararg exerciseIds: String) {
        // Each exercise gets the same two sets, 20 kg x 10 and 25 kg x 8, so a history row shows 2
        // sets with a max of 25.0 kg.
        val exercises = exerciseIds.mapTo(ArrayList<HashMap<Any, Any>>()) { id ->
            hashMapOf("exerciseId" to id, "comments" to "", "rest" to "60",
                "sets" to arrayListOf(hashMapOf("setIndex" to "1", "kg" to "20", "reps" to "10"),
                    hashMapOf("setIndex" to "2", "kg" to "25", "reps" to "8")))
        }
        // done is passed as 1 and otherwise -1. The empty callback ignores the result, so callers
        // wait on the saved data instead.
        UserWorkoutsCollection.save(UserWorkoutsCollection.Model(name, "", meGym, false, "", exercises, "12:00"),
            if (done) 1 else -1, "") {}
    }

    /** Lets the main looper run until what the coroutines and listeners started has shown. */
    fun waitUntil(condition: () -> Boolean) {
        // The deadline is ten seconds of wall-clock time. Each round idles the main looper before
        // checking, so even a condition that is already true runs the pending main-thread work
        // once. Between rounds, the 20 ms sleep lets background threads progress.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }
}
