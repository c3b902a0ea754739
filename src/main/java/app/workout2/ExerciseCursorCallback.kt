/*
 * Turns one row of the joined exercise query into an ExerciseModel and passes it to the callback
 * given at construction. Instances are handed to the local store's query as the row handler, so
 * the column positions read here must match the SELECT list built in ExerciseSql; reordering that
 * list would shift every field.
 */
package app.workout2

import android.database.Cursor
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.exercises.ExerciseSetModel

/**
 * Implements the function type (Cursor) -> Unit, so an instance can go wherever a plain row lambda
 * is expected.
 */
class ExerciseCursorCallback(private val onResult: (ExerciseModel) -> Unit) : (Cursor) -> Unit {

    /**
     * Reads only the row the cursor is on and never moves it. Position 17 is pk, so the model's
     * first value is the stored document id, and positions 10, 11 and 12 hold priority, category
     * id and sub-body-part id. A NULL column becomes the text "null" through toString(), and in
     * the fields parsed with toInt() that raises NumberFormatException out of this call.
     */
    override fun invoke(cursor: Cursor) {

        // Columns are read by position, in the order of the exercise SELECT list
        val currentExerciseObj = ExerciseModel(
            (if (cursor.isNull(17)) null else cursor.getString(17)).toString(),
            (if (cursor.isNull(0)) null else cursor.getString(0)).toString(),
            (if (cursor.isNull(1)) null else cursor.getString(1)).toString(),
            (if (cursor.isNull(2)) null else cursor.getString(2)).toString(),
            (if (cursor.isNull(3)) null else cursor.getString(3)).toString(),
            (if (cursor.isNull(4)) null else cursor.getString(4)).toString(),
            (if (cursor.isNull(5)) null else cursor.getString(5)).toString(),
            (if (cursor.isNull(6)) null else cursor.getString(6)).toString(),
            (if (cursor.isNull(7)) null else cursor.getString(7)).toString(),
            (if (cursor.isNull(8)) null else cursor.getString(8)).toString(),
            "",
            "",
            ArrayList<ExerciseSetModel>(),
            ArrayList<ExerciseSetModel>(),
            "",
            (if (cursor.isNull(9)) null else cursor.getString(9)).toString(),
            (if (cursor.isNull(13)) null else cursor.getString(13)).toString(),
            (if (cursor.isNull(10)) null else cursor.getString(10)).toString().toInt(),
            (if (cursor.isNull(11)) null else cursor.getString(11)).toString().toInt(),
            (if (cursor.isNull(12)) null else cursor.getString(12)).toString().toInt(),
            (if (cursor.isNull(14)) null else cursor.getString(14)).toString().toInt(),
            (if (cursor.isNull(15)) null else cursor.getString(15)).toString().toInt(),
            (if (cursor.isNull(16)) null else cursor.getString(16)).toString(),
            (if (cursor.isNull(18)) null else cursor.getString(18)).toString().toInt(),
            (if (cursor.isNull(19)) null else cursor.getString(19)).toString())

        // The model is handed on synchronously, before invoke returns.
        onResult(currentExerciseObj)
    }

}
