/*
 * Builds workout exercise lists from the local exercise database for an ExerciseTypeSource.
 * loadTypes and loadCategories each run a DISTINCT query on the IO dispatcher, keep the result in
 * shared fields on ExerciseSql, reuse it for further calls until a counter reaches 3, and then
 * hand the list to their callback on the main dispatcher. saveTypes takes the chosen muscle parts,
 * categories, level and total count, and gives each muscle part a share of that count. It then
 * fills the exercises map by drawing random batches per category through
 * ExerciseSql.queryRandomExercises until each share is met.
 */
package app.workout

import com.sellalia.MEApplication
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.repositories.fitness.CategoryTypeModel
import com.sellalia.repositories.fitness.ExerciseTypeModel
import app.exercises.CategoriesCallback
import app.exercises.ExerciseMapCallback
import app.exercises.ExerciseTypeSource
import app.exercises.ExerciseTypesCallback
import app.workout2.CategoryTypeCollector
import app.workout2.ExerciseSql
import app.workout2.ExerciseTypeRowReader
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkoutGenerator : ExerciseTypeSource {

    ////////////////////////////////////////////////////////////////////
    // Variables
    ////////////////////////////////////////////////////////////////////

    val exercises = HashMap<String, ExerciseModel>()

    companion object {
        var instance: WorkoutGenerator? = null
    }

    ////////////////////////////////////////////////////////////////////
    // Methods
    ////////////////////////////////////////////////////////////////////

    override fun clear() {

    }

    override suspend fun loadTypes(callback: ExerciseTypesCallback) {

        withContext(Dispatchers.IO) {

            // A cached list is returned while the counter is below 3, and each reuse bumps the
            // counter. A fresh query resets the counter to 0, so with counts 0, 1 and 2 the next
            // three calls reuse the list, and the call after that queries again.
            var exerciseOutputs = run lbd@{

                if(ExerciseSql.exerciseTypes != null && ExerciseSql.syncCount < 3) {
                    ExerciseSql.syncCount++
                    return@lbd ExerciseSql.exerciseTypes!!
                }

                val lExerciseOutputs = ArrayList<ExerciseTypeModel>()

                val lExerciseTypeRowReader = ExerciseTypeRowReader(lExerciseOutputs)

                // The inner select joins each base exercise to its muscle part, body part,
                // category, level and sub body part. Only the muscle part name, priority and id
                // reach the outer DISTINCT, ordered by name.
                val lSql = "SELECT DISTINCT MusclePartName, MusclePartPriority, MusclePartId FROM (SELECT EX_B.prev, EX_B.Name as ExerciseName, EX_B.description, EX_B.extra, EX_B.videoUrl, EXC_BO.BodyPartName as BodyPartName, EXC_SBP.SubBodyPartName as SubBodyPartName, EXC_C.CategoryName as CategoryName, EXC_L.EXLevelName as EXLevelName, EXC_M.MusclePartName AS MusclePartName, EXC_M.Priority AS MusclePartPriority, EXC_C.ID as CategoryId,EXC_SBP.ID AS SubBodyPartId, EX_B.InputType,EXC_BO.ID as BodyPartId, EXC_M.ID as MusclePartId , EX_B.Source, EX_B.pk, EXC_L.ID as EXLevelId, EX_B.thumbnailUrl FROM EXC_Base_MET EX_B LEFT OUTER JOIN EXC_MusclePart_MET EXC_M ON EXC_M.ID = MusclePartId LEFT OUTER JOIN EXC_BodyPart_MET EXC_BO ON EXC_BO.ID = EX_B.BodyPartId LEFT OUTER JOIN EXC_Category_MET EXC_C ON EXC_C.ID = CategoryId LEFT OUTER JOIN EXC_Level_MET EXC_L ON EXC_L.ID = ExLevelId LEFT OUTER JOIN EXC_SubBodyPart_MET EXC_SBP ON EXC_SBP.ID = SubBodyPartId) AS T ORDER BY MusclePartName"

                val lDatabase = MEApplication.fromContext( MEApplication.getAppContext() ).appComponent.localStore
                // The reader appends each row to lExerciseOutputs, and the list is cached only
                // after the query returns.
                lDatabase.query( lSql ) { lExerciseTypeRowReader(it) }

                ExerciseSql.exerciseTypes = lExerciseOutputs
                ExerciseSql.syncCount = 0

                return@lbd lExerciseOutputs
            }

            withContext(Dispatchers.Main) {
                callback.onLoaded(exerciseOutputs)
            }
        }
    }

    override suspend fun saveTypes(
        exerciseTypes: ArrayList<ExerciseTypeModel>,
        exercisesCount: Int,
        categoryTypes: ArrayList<CategoryTypeModel>,
        level: String,
        callback: ExerciseMapCallback
    ) {
        exercises.clear()

        var categoryIds: String = ""
        var exercisesCountToGet = exercisesCount
        var muscleExerciseCount: Int
        // Both lists are sorted ascending by priority, so the muscle part with the lowest number
        // is sized first and gets first claim on exercisesCountToGet.
        val sortedMusclePartList = exerciseTypes.sortedBy { it.priority }
        val sortedCategoryTypes = categoryTypes.sortedBy { it.priority }

        // Check whether the muscle parts have different priorities
        var temp = -1; var isDiff = false
        // The return@forEach skips the temp update but does not stop the loop, and isDiff is never
        // reset. It ends true when any two neighbours differ: priorities 1,1,2 give true, while
        // 2,2 or a single item give false.
        sortedMusclePartList.forEach {
            if ( temp != it.priority && temp != -1){
                isDiff = true
                return@forEach
            }
            temp = it.priority
        }

        // Build a quoted, comma-separated list of the category names
        sortedCategoryTypes.forEach  {
            // Names Cardio and Strength give "'Cardio','Strength',", and the trim below drops the
            // last comma. With no categories the string stays empty.
            categoryIds = "$categoryIds'${it.name}',"
        }
        if (categoryIds.length > 1) {
            categoryIds = categoryIds.substring(0, categoryIds.length - 1)
        }

        sortedMusclePartList.forEach   {

            val muscleExerciseCountPtr = Ref.IntRef()

            // The result is this muscle part's share of the total. It is held in an IntRef so the
            // callback below can decrement it.
            muscleExerciseCountPtr.element = countExercisesAtLevel(
                exercisesCount,
                sortedMusclePartList.size,
                exercisesCountToGet,
                isDiff,
                level,
                it.name,
                categoryIds)

            // The share is subtracted before any query, so the muscle parts after this one are
            // sized from what remains.
            exercisesCountToGet -= muscleExerciseCountPtr.element

            // Each pass walks every category, and the loop repeats until the share is used up.
            // Only exercises stored under a new key lower the share.
            while ( muscleExerciseCountPtr.element > 0 ) {

                muscleExerciseCount = muscleExerciseCountPtr.element

                if(muscleExerciseCount > 0) {
                    for (categoryType in sortedCategoryTypes) {

                        // Draw a random share of the remaining count for this category
                        require(muscleExerciseCount >= 0 && muscleExerciseCount + 1 <= Int.MAX_VALUE) { "Illegal Argument" }
                        // The draw is uniform over 0..muscleExerciseCount inclusive. With a
                        // remainder of 3 and a draw of 2, two exercises are asked from this
                        // category, leaving 1 for the next category in this pass.
                        val select = Random(System.nanoTime()).nextInt(0, muscleExerciseCount + 1)

                        if(select > 0){
                            // This flag is read as soon as queryRandomExercises returns, so it
                            // reflects the batch only when onLoaded has run by then.
                            var sqlResultPtr = Ref.BooleanRef();
                            sqlResultPtr.element = false

                            ExerciseSql.queryRandomExercises(
                            categoryType,
                            it,
                            null,
                            level,
                            select,
                            object : SubBodyPartExercisesCallback {
                                override fun onLoaded(copyList: ArrayList<ExerciseOutput>) {
                                    sqlResultPtr.element = copyList.isNotEmpty()
                                    copyList.forEach copyList@ {

                                        // A first-time key is stored and lowers the share.
                                        if (!exercises.containsKey(it.musclePartName + ExercisePrefix() + it.exName)) {
                                            exercises[it.musclePartName + ExercisePrefix() + it.exName] = it.toExerciseModel()
                                            muscleExerciseCountPtr.element--
                                            return@copyList
                                        }

                                        // A repeat whose extra starts with "6" replaces the stored
                                        // entry. It does not lower the share again, and the batch
                                        // still counts as a success.
                                        if(!it.extra.isNullOrEmpty() && it.extra?.substring(0,1) == "6"){
                                            exercises[it.musclePartName + ExercisePrefix() + it.exName] = it.toExerciseModel()
                                            return@copyList
                                        }

                                        // Any other repeat marks the whole batch as failed, so its
                                        // draw is not subtracted below.
                                        sqlResultPtr.element = false
                                    }
                                }
                            })

                            // Only successful batches reduce the local remainder. The remainder is
                            // reloaded from the shared share at the start of each pass of the
                            // while loop.
                            if(sqlResultPtr.element == true){
                                muscleExerciseCount -= select;
                                if(muscleExerciseCount < 0){
                                    break
                                }
                            }
                        } else {
                            muscleExerciseCount -= select;
                            if(muscleExerciseCount < 0){
                                break
                            }
                        }
                    }
                }
            }
        }
        // The map is delivered in the caller's coroutine context, with no switch to Main as the
        // load methods make.
        callback.onLoaded(exercises)
    }

    override suspend fun loadCategories(callback: CategoriesCallback) {
        withContext(Dispatchers.IO) {

            var exerciseTypes = run lbd@{

                // The caching works as in loadTypes, but uses categoryTypes and the exerciseCount
                // counter.
                if(ExerciseSql.categoryTypes != null && ExerciseSql.exerciseCount < 3) {
                    ExerciseSql.exerciseCount++
                    return@lbd ExerciseSql.categoryTypes!!
                }

                val lCategoryTypes = ArrayList<CategoryTypeModel>()
                val lCategoryTypeCollector = CategoryTypeCollector(lCategoryTypes)
                // The query uses the same joined subquery as loadTypes and returns distinct
                // category name and id pairs, ordered by body part name.
                val lSql = "SELECT DISTINCT CategoryName, CategoryId FROM (SELECT EX_B.prev, EX_B.Name as ExerciseName, EX_B.description, EX_B.extra, EX_B.videoUrl, EXC_BO.BodyPartName as BodyPartName, EXC_SBP.SubBodyPartName as SubBodyPartName, EXC_C.CategoryName as CategoryName, EXC_L.EXLevelName as EXLevelName, EXC_M.MusclePartName AS MusclePartName, EXC_M.Priority AS MusclePartPriority, EXC_C.ID as CategoryId,EXC_SBP.ID AS SubBodyPartId, EX_B.InputType,EXC_BO.ID as BodyPartId, EXC_M.ID as MusclePartId , EX_B.Source, EX_B.pk, EXC_L.ID as EXLevelId, EX_B.thumbnailUrl FROM EXC_Base_MET EX_B LEFT OUTER JOIN EXC_MusclePart_MET EXC_M ON EXC_M.ID = MusclePartId LEFT OUTER JOIN EXC_BodyPart_MET EXC_BO ON EXC_BO.ID = EX_B.BodyPartId LEFT OUTER JOIN EXC_Category_MET EXC_C ON EXC_C.ID = CategoryId LEFT OUTER JOIN EXC_Level_MET EXC_L ON EXC_L.ID = ExLevelId LEFT OUTER JOIN EXC_SubBodyPart_MET EXC_SBP ON EXC_SBP.ID = SubBodyPartId) AS T ORDER BY BodyPartName"

                val lDatabase = MEApplication.fromContext( MEApplication.getAppContext() ).appComponent.localStore
                // The collector is passed directly as the row handler, and it fills lCategoryTypes
                // before the list is cached.
                lDatabase.query( lSql, lCategoryTypeCollector )

                ExerciseSql.categoryTypes = lCategoryTypes
                ExerciseSql.exerciseCount = 0
                return@lbd lCategoryTypes
            }

            withContext(Dispatchers.Main) {
                callback.onLoaded(exerciseTypes)
            }
        }
    }

}
