/*
 * Keeps the local SQLite exercise table EXC_Base_MET in step with the Firestore "Exercises"
 * collection, and runs the joined reads that fill ExerciseModel objects. setUpExercises pulls
 * every document whose updatedDT is newer than a saved preference. It then deletes or upserts each
 * one through deleteExercise, exerciseFromMap and insertExercise, and moves the preference forward
 * as it goes. The query methods build SQL text with quotes escaped by escapeSql and hand it to
 * runQuery. runQuery wraps the callback in ExerciseCursorCallback, whose column positions rely on
 * the SELECT list used in both queries.
 */
package app.workout2

import app.util.ViewUtils
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query.Direction
import com.google.firebase.firestore.QuerySnapshot
import com.sellalia.MEApplication
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.exercises.ExerciseSetModel
import com.sellalia.repositories.fitness.CategoryTypeModel
import com.sellalia.repositories.fitness.ExerciseTypeModel
import kotlinx.coroutines.tasks.await
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ExerciseSql {

    var exerciseTypes:ArrayList<ExerciseTypeModel>?=null
    var categoryTypes:ArrayList<CategoryTypeModel>?=null
    var exerciseCount = 0
    var syncCount = 0

    /**
     * Uses the same key names that exerciseFromMap reads back. updatedDT is stamped with the
     * current time rather than taken from the model.
     */
    fun ExerciseModel.toMap(): HashMap<Any, Any?> {

        return hashMapOf<Any, Any?>(
            "id" to id,
            "name" to exerciseName,
            "description" to description,
            "extra" to extra,
            "videoUrl" to videoUrl,
            "thumbnailUrl" to thumbnailUrl,
            "bodyPartName" to bodyPartName,
            "subBodyPartName" to subBodyPartName,
            "categoryName" to categoryName,
            "exLevelName" to exLevelName,
            "musclePart" to musclePart,
            "inputType" to inputType,
            "musclePriority" to musclePartPriority,
            "categoryId" to categoryId,
            "subBodyPartId" to subBodyPartId,
            "bodyPartId" to bodyPartId,
            "musclePartId" to musclePartId,
            "source" to source,
            "exLevelId" to exLevelId,
            "updatedDT" to Timestamp(Date())
        )

    }

    /**
     * Works incrementally. The preference holds the update time of the last processed document, so
     * each run fetches only newer documents. Any failure in setup, parsing of the saved date or
     * the Firestore fetch is logged, and the run ends without throwing.
     */
    suspend fun setUpExercises() {


        try {
            var lastVisibleDate = ViewUtils.getPreference("setUpExercises")

            // An empty preference means no sync has completed yet. In that case the local table is
            // emptied, its AUTOINCREMENT counter in sqlite_sequence is reset, and the fetch starts
            // from a fixed early date so that every document qualifies.
            if (lastVisibleDate.isEmpty()) {
                MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.execSql("DELETE FROM EXC_Base_MET")
                MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.execSql("UPDATE sqlite_sequence SET SEQ = 1 WHERE NAME = 'EXC_Base_MET'")
                lastVisibleDate = "2017-08-26 17:35:53"
            }


            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            val inputDate = inputFormat.parse(lastVisibleDate)!!


            val db = FirebaseFirestore.getInstance()
            // Ascending order on updatedDT makes the last preference written the newest time seen.
            // A run that stops partway therefore resumes after the last processed document.
            val docRef = db.collection("Exercises")
                .whereGreaterThan(FieldPath.of("updatedDT"), inputDate).orderBy(
                    FieldPath.of("updatedDT"), Direction.ASCENDING)


            val documents: QuerySnapshot = docRef.get().await()


            for (item in documents.documents) {

                // Exercises with a ReportCount above 2 are removed locally instead of stored; a
                // document that can't be read is skipped, and the run goes on past it.
                try {
                // For example, a ReportCount of 3 deletes the row and a ReportCount of 2 keeps it.
                // A ReportCount that is not an integer throws, and the inner catch skips that
                // document.
                if (item.contains("ReportCount") && item["ReportCount"].toString()
                        .toInt() > 2
                ) {
                    deleteExercise(item.id)
                } else {
                    val map = item.data as HashMap<Any, Any>

                    val model2 = exerciseFromMap(map)
                    insertExercise(model2, item.id)
                }
                } catch (ex: Exception) {
                    ViewUtils.logException(ex)
                }


                // Remember the newest processed update time so the next sync continues from there
                val dt = (item.data as HashMap<Any, Any>)["updatedDT"] as Timestamp
                val cal = Calendar.getInstance()
                cal.time = dt.toDate()

                // format the date and time
                val format1: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                val formatted: String = format1.format(cal.time)
                // The preference is written after every document, including ones whose insert or
                // delete failed, so those are not fetched again on the next run.
                ViewUtils.putPreference(formatted, "setUpExercises")

            }

        } catch (ex:Exception){
            ViewUtils.logException(ex)
        }

    }

    /**
     * The Firestore document id goes into pk; model.id is not written. INSERT OR REPLACE swaps out
     * any existing row that conflicts on a unique key, so a re-synced document updates its row in
     * place. Integer fields are appended unquoted. Text fields are wrapped in single quotes with
     * embedded quotes doubled, so O'Brien is stored from 'O''Brien'.
     */
    fun insertExercise(model: ExerciseModel, doc: String) {
        val sql = StringBuilder()
        sql.append("INSERT OR REPLACE INTO EXC_Base_MET (pk, ExLevelId, ")
        sql.append("Name".replace("'", "''")).append(", ")
        sql.append("description".replace("'", "''")).append(", videoUrl,thumbnailUrl, InputType, ")
        sql.append("CategoryId, BodyPartId, ")
        sql.append("SubBodyPartId, MusclePartId, MusclePartPriority, ")
        sql.append("extra".replace("'", "''")).append(", ")
        sql.append("Source) ")

        sql.append("values ('").append(doc.replace("'", "''")).append("', ")
        sql.append(model.exLevelId).append(", ")
        sql.append("'").append("${model.exerciseName}".replace("'", "''")).append("',")
        sql.append("'").append("${model.description}".replace("'", "''")).append("',")
        sql.append("'").append("${model.videoUrl}".replace("'", "''")).append("',")
        sql.append("'").append("${model.thumbnailUrl}".replace("'", "''")).append("',")
        sql.append("'").append(escapeSql(model.inputType)).append("', ")
        sql.append(model.categoryId).append(", ")
        sql.append(model.bodyPartId).append(", ")
        sql.append(model.subBodyPartId).append(", ")
        sql.append(model.musclePartId).append(", ")
        sql.append(model.musclePartPriority).append(", ")
        sql.append("'").append("${model.extra}".replace("'", "''")).append("'")
        sql.append(", '").append("${model.source}".replace("'", "''"))
        sql.append("')")
        MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.execSql(sql.toString())
    }

    /**
     * A missing key becomes the text "null" through toString(). The integer fields are parsed from
     * text, so a Firestore Long of 3 becomes "3" and then 3. A missing or non-numeric integer
     * field throws NumberFormatException, which setUpExercises catches per document.
     */
    fun exerciseFromMap(doc: HashMap<Any,Any>): ExerciseModel {
        return ExerciseModel(
            doc["id"].toString(),
            "",
            doc["name"].toString(),
            doc["description"].toString(),
            doc["extra"].toString(),
            doc["videoUrl"].toString(),
            doc["bodyPartName"].toString(),
            doc["subBodyPartName"].toString(),
            doc["categoryName"].toString(),
            doc["exLevelName"].toString(),
            "",
            "",
            ArrayList<ExerciseSetModel>(),
            ArrayList<ExerciseSetModel>(),
            "",
            doc["musclePart"].toString(),
            doc["inputType"].toString(),
            doc["musclePriority"].toString().toInt(),
            doc["categoryId"].toString().toInt(),
            doc["subBodyPartId"].toString().toInt(),
            doc["bodyPartId"].toString().toInt(),
            doc["musclePartId"].toString().toInt(),
            doc["source"].toString(),
            doc["exLevelId"].toString().toInt(),
            doc["thumbnailUrl"].toString())

    }

    /**
     * Deleting a pk with no matching row changes nothing and does not fail.
     */
    fun deleteExercise(pk: String) {
        val sql = "DELETE FROM EXC_Base_MET WHERE pk = '${pk.replace("'", "''")}'"
        MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.execSql(sql)
    }

    /**
     * The inner SELECT gives the joined columns plain aliases, so the outer WHERE can filter on
     * pk. Its column order is the one ExerciseCursorCallback reads by position. LEFT OUTER JOINs
     * keep an exercise even when a lookup row is missing, but the lookup columns then come back
     * NULL.
     */
    fun queryExercisesByIds(exerciseId: String, onResult: (ExerciseModel) -> Unit) {


        // The id list has all spaces removed and is split on commas, and each id is escaped and
        // quoted. For example, "a1, b2" becomes IN ('a1','b2'). An empty string yields IN (''),
        // which matches only a pk equal to the empty string.
        val sql =
            "SELECT * FROM (SELECT EX_B.prev, EX_B.Name as ExerciseName, EX_B.description, EX_B.extra, EX_B.videoUrl, " +
                    "EXC_BO.BodyPartName as BodyPartName, EXC_SBP.SubBodyPartName as SubBodyPartName, " +
                    "EXC_C.CategoryName as CategoryName, " +
                    "EXC_L.EXLevelName as EXLevelName, EXC_M.MusclePartName AS MusclePartName, " +
                    "EXC_M.Priority AS MusclePartPriority, " +
                    "EXC_C.ID as CategoryId," +
                    "EXC_SBP.ID AS SubBodyPartId, " +
                    "EX_B.InputType," +
                    "EXC_BO.ID as BodyPartId, EXC_M.ID as MusclePartId , " +
                    "EX_B.Source, EX_B.pk, EXC_L.ID as EXLevelId, EX_B.thumbnailUrl " +
                    "FROM EXC_Base_MET EX_B " +
                    "LEFT OUTER JOIN EXC_MusclePart_MET EXC_M ON " +
                    "EXC_M.ID = MusclePartId " +
                    "LEFT OUTER JOIN EXC_BodyPart_MET EXC_BO ON " +
                    "EXC_BO.ID = EX_B.BodyPartId " +
                    "LEFT OUTER JOIN EXC_Category_MET EXC_C ON " +
                    "EXC_C.ID = CategoryId " +
                    "LEFT OUTER JOIN EXC_Level_MET EXC_L ON " +
                    "EXC_L.ID = ExLevelId " +
                    "LEFT OUTER JOIN EXC_SubBodyPart_MET EXC_SBP ON " +
                    "EXC_SBP.ID = SubBodyPartId" +
                    ") AS T " +
                    "WHERE pk IN ('${
                        exerciseId.trim()
                            .replace(" ", "", false)
                            .split(",")
                            .joinToString("','") { escapeSql(it) }
                    }')"

        runQuery(sql, onResult)

    }

    /**
     * Picks up to totalExercise random exercises for one category and one muscle part, at the
     * given difficulty or any easier level. Each match is delivered through onResult.
     */
    fun queryRandomExercises(
        categoryModel: CategoryTypeModel,
        exerciseTypeModel: ExerciseTypeModel,
        selectedIds: String?,
        difficultyLevel: String,
        totalExercise: Int,
        onResult: (ExerciseModel) -> Unit
    ) {

        var sql =
            "SELECT * FROM (SELECT EX_B.prev, EX_B.Name as ExerciseName, EX_B.description, EX_B.extra, EX_B.videoUrl, " +
                    "EXC_BO.BodyPartName as BodyPartName, EXC_SBP.SubBodyPartName as SubBodyPartName, " +
                    "EXC_C.CategoryName as CategoryName, " +
                    "EXC_L.EXLevelName as EXLevelName, EXC_M.MusclePartName AS MusclePartName, " +
                    "EXC_M.Priority AS MusclePartPriority, " +
                    "EXC_C.ID as CategoryId," +
                    "EXC_SBP.ID AS SubBodyPartId, " +
                    "EX_B.InputType," +
                    "EXC_BO.ID as BodyPartId, EXC_M.ID as MusclePartId , " +
                    "EX_B.Source, EX_B.pk, EXC_L.ID as EXLevelId, EX_B.thumbnailUrl " +
                    "FROM EXC_Base_MET EX_B " +
                    "LEFT OUTER JOIN EXC_MusclePart_MET EXC_M ON " +
                    "EXC_M.ID = MusclePartId " +
                    "LEFT OUTER JOIN EXC_BodyPart_MET EXC_BO ON " +
                    "EXC_BO.ID = EX_B.BodyPartId " +
                    "LEFT OUTER JOIN EXC_Category_MET EXC_C ON " +
                    "EXC_C.ID = CategoryId " +
                    "LEFT OUTER JOIN EXC_Level_MET EXC_L ON " +
                    "EXC_L.ID = ExLevelId " +
                    "LEFT OUTER JOIN EXC_SubBodyPart_MET EXC_SBP ON " +
                    "EXC_SBP.ID = SubBodyPartId" +
                    ") AS T " +
                    "WHERE EXLevelName IN (${buildLevelQuery(difficultyLevel)}) " +
                    "AND CategoryName = '${escapeSql(categoryModel.name)}' " +
                    "AND MusclePartName = '${escapeSql(exerciseTypeModel.name)}' "

        // Only integer entries survive the filter. For example, "3, x,5" becomes "in (3,5)". The
        // filter is skipped entirely when selectedIds is null or empty.
        if (selectedIds.isNullOrEmpty().not())
            sql += " and SubBodyPartId in (${
                selectedIds!!.split(",")
                    .mapNotNull { it.trim().toIntOrNull() }
                    .joinToString(",")
            })"

        // RANDOM() gives a new order on each call. LIMIT caps the count, so fewer rows come back
        // when fewer exercises match.
        sql += "ORDER BY RANDOM() LIMIT $totalExercise"

        runQuery(sql, onResult)

    }

    /**
     * Returns a subquery, not a list, so the level names are resolved inside the caller's SQL. It
     * selects every level whose ID is at most the ID of the named level. With levels 1, 2 and 3,
     * naming level 2 selects the names of levels 1 and 2. An unknown name yields a NULL ID, which
     * matches no level.
     */
    fun buildLevelQuery(difficultyLevel: String): String {
        val sql = "SELECT EXLevelName FROM EXC_Level_MET WHERE ID <= (SELECT ID FROM EXC_Level_MET WHERE EXLevelName = '${escapeSql(difficultyLevel)}')"
        return sql
    }

    /**
     * String templating turns a null value into the text "null". Doubling single quotes keeps a
     * value inside its SQL string literal.
     */
    private fun escapeSql(value: Any?): String = "$value".replace("'", "''")


    /**
     * Delivery of rows depends on localStore.query, which receives an ExerciseCursorCallback that
     * builds one model from the current cursor row and passes it to onResult.
     */
    fun runQuery(
        sql: String,
        onResult: (ExerciseModel) -> Unit
    ) {
        MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.query(sql, ExerciseCursorCallback(onResult))
    }

}
