package app.workout

import app.workout2.ExerciseSql
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.MEApplication
import java.util.Date

/**
 * A small exercise library for the workout tests: the lookup tables straight into SQLite (the app
 * only reads them), the exercises through the app's own sync from Firestore "Exercises".
 */
object ExerciseTestData {
    const val CURL = "curl"; const val HAMMER = "hammer"; const val CONCENTRATION = "concentration"
    const val BENCH = "bench"; const val FLY = "fly"

    suspend fun seed() {
        val db = MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore
        listOf(
            "INSERT INTO EXC_Level_MET VALUES (1, 'For All'), (2, 'For Regulars')",
            "INSERT INTO EXC_Category_MET VALUES (1, 'Dumbbell'), (2, 'Barbell')",
            "INSERT INTO EXC_BodyPart_MET VALUES (1, 'Arms'), (2, 'Chest')",
            "INSERT INTO EXC_SubBodyPart_MET VALUES (1, 'Biceps', 1), (2, 'Pecs', 2)",
            "INSERT INTO EXC_MusclePart_MET VALUES (1, 'Biceps', 1, 1), (2, 'Chest', 2, 2)"
        ).forEach { db.execSql(it) }
        FirebaseFirestore.getInstance().clearPersistence()
        val exercises = FirebaseFirestore.getInstance().collection("Exercises")
        exercises.document(CURL).set(exercise(CURL, "Curl", 1, 1, 1))
        exercises.document(HAMMER).set(exercise(HAMMER, "Hammer Curl", 1, 1, 1))
        exercises.document(CONCENTRATION).set(exercise(CONCENTRATION, "Concentration Curl", 1, 1, 1))
        exercises.document(BENCH).set(exercise(BENCH, "Bench Press", 2, 2, 2))
        exercises.document(FLY).set(exercise(FLY, "Barbell Fly", 2, 2, 2))
        ExerciseSql.setUpExercises()
    }

    private fun exercise(id: String, name: String, part: Int, category: Int, level: Int) = hashMapOf<String, Any>(
        "id" to id, "name" to name, "description" to "How to $name", "extra" to "", "videoUrl" to "",
        "thumbnailUrl" to "", "bodyPartName" to "", "subBodyPartName" to "", "categoryName" to "",
        "exLevelName" to "", "musclePart" to "", "inputType" to "0", "musclePriority" to part,
        "categoryId" to category, "subBodyPartId" to part, "bodyPartId" to part, "musclePartId" to part,
        "source" to "0", "exLevelId" to level, "updatedDT" to Timestamp(Date(1700000000000L + name.length)))
}
