/*
 * Checks ExerciseSql.setUpExercises, which copies exercises from Firestore into the local
 * EXC_Base_MET table and stores the newest updatedDT it read in the "setUpExercises" preference. A
 * second run reads only documents changed after that point. So the test changes one exercise and
 * checks that both the table and the stored point move on.
 */
package app.workout2

import app.util.ViewUtils
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.AppTestRunner
import com.sellalia.MEApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(AppTestRunner::class)
class ExerciseSyncTest {
    /**
     * One pattern and locale both parse the inputs and match the stored preference strings, so the
     * expected values read the same as the timestamps written.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    private fun exercise(name: String, updated: String) = hashMapOf<String, Any>(
        "id" to name, "name" to name, "description" to "How to $name", "extra" to "", "videoUrl" to "",
        "thumbnailUrl" to "", "bodyPartName" to "Arms", "subBodyPartName" to "Biceps", "categoryName" to "Dumbbell",
        "exLevelName" to "Beginner", "musclePart" to "Biceps", "inputType" to "0", "musclePriority" to 1,
        "categoryId" to 1, "subBodyPartId" to 1, "bodyPartId" to 1, "musclePartId" to 1, "source" to "0",
        "exLevelId" to 1, "updatedDT" to Timestamp(format.parse(updated)!!))

    /**
     * Names are read back sorted, so the expected lists do not depend on insert order.
     */
    private fun storedNames() = MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore
        .rawQuery("SELECT Name FROM EXC_Base_MET ORDER BY Name").map { it[0] }

    @Test
    fun syncStoresChangedExercisesSkipsUnreadableOnesAndDropsReportedOnes() = runBlocking {
        FirebaseFirestore.getInstance().clearPersistence()
        val exercises = FirebaseFirestore.getInstance().collection("Exercises")
        exercises.document("curl").set(exercise("Curl", "2024-03-01 10:00:00"))
        // musclePriority as the string "high" instead of a number makes this document unreadable,
        // so it is skipped while its neighbours are stored.
        exercises.document("bad").set(exercise("Bad", "2024-03-01 10:00:01").apply { put("musclePriority", "high") })
        exercises.document("press").set(exercise("Press", "2024-03-01 10:00:02"))

        ExerciseSql.setUpExercises()
        assertEquals(listOf("Curl", "Press"), storedNames())
        // The preference equals Press's updatedDT, the newest of the three, so the next run starts
        // after it.
        assertEquals("2024-03-01 10:00:02", ViewUtils.getPreference("setUpExercises"))

        // the next run reads only what changed since: a third report removes the exercise here
        exercises.document("curl").update(hashMapOf<String, Any>("ReportCount" to 3L,
            "updatedDT" to Timestamp(format.parse("2024-03-02 09:00:00")!!)))
        // Curl's newer updatedDT brings it into this run, and its ReportCount of 3 removes it from
        // the table; the preference moves on to that newer time.
        ExerciseSql.setUpExercises()
        assertEquals(listOf("Press"), storedNames())
        assertEquals("2024-03-02 09:00:00", ViewUtils.getPreference("setUpExercises"))
    }
}
