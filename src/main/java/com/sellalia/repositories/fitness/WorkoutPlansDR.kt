/*
 * Loads workout plans from Firestore and expands one chosen plan into a generated workout for each
 * day of each week. loadPlans queries enabled plans and maps each document through toModel into a
 * Model. It wraps each Model in a WorkoutPlanModel and reports both the flat list and the same
 * plans grouped by category. savePlan takes a Model and builds each day's workout in one of two
 * ways: it picks random exercises from the local SQL store by muscle part, category and
 * difficulty, or it loads fixed exercise id lists. The musclePartNames and categoryNames fields
 * are cleared at the start of each savePlan call and filled during it.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.sellalia.MEApplication
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.exercises.ExerciseSetModel
import app.exercises.ModelListCallback
import app.exercises.WorkoutPlansCallback
import app.exercises.WorkoutPlansSource
import app.workout.ExerciseSetsInitializer
import app.workout.countExercisesAtLevel
import app.workout2.ExerciseSql
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import java.io.Serializable

class WorkoutPlansDR : WorkoutPlansSource {

    /**
     * Firestore collection and field names used by the loadPlans query.
     */
    private val collectionName:String = "WORKOUT_PLANS"
    private val creationDateField:String = "CreationDT"
    private val categoryNameField:String = "CategoryName"

    companion object {
        private var instance: WorkoutPlansDR? = null

        /**
         * Reads raw Firestore values by key. String fields use toString, so a missing key becomes
         * the text "null". Duration must parse as an Int, and ExSets must be present, or this
         * throws; list fields may be null.
         */
        fun toModel(dr: WorkoutPlansDR, map: HashMap<Any, Any>, docId: String):Model {
            val exCategories = (map["ExCategories"] as ArrayList<String>?)
            val categoryName = map["CategoryName"].toString()
            val daysPerWeek = map["DaysPerWeek"].toString()
            val difficulty = map["Difficulty"].toString()

            val duration = map["Duration"].toString().toInt()
            val exPerWorkout = (map["ExPerWorkout"] as ArrayList<String>?)
            val exTypes = map["ExTypes"] as ArrayList<String>?
            val planTitle = map["PlanTitle"].toString()
            val background = map["background"].toString()
            val exSets: ArrayList<String> = (map["ExSets"] as ArrayList<String>)

            val subBodyParts = map["subBodyParts"] as ArrayList<String>?

            val extraNotes = map["ExtraNotes"].toString()
            val exercisesId = map["ExIds"] as ArrayList<String>?

            val author = map["Author"].toString()

            val model =  Model(
                docId,
                exCategories,
                categoryName,
                daysPerWeek,
                difficulty,
                duration,
                exPerWorkout,
                exTypes,
                planTitle,
                background,
                exSets,
                subBodyParts,
                extraNotes,
                exercisesId,
                author
            )

            return model
        }

    }



    /**
     * Runs the Firestore query on the IO dispatcher and reports results on Main. Any exception,
     * including a failure in toModel, is replaced by one generic error. The original cause is not
     * passed on.
     */
    suspend override fun loadPlans(callback: WorkoutPlansCallback) {
        withContext(Dispatchers.IO) {

            val list = ArrayList<WorkoutPlanModel> ()
            try {
                val request = FirebaseFirestore.getInstance()
                    .collection(collectionName)
                    .whereEqualTo("enabled", true)
                    .orderBy(this@WorkoutPlansDR.creationDateField, Query.Direction.DESCENDING)
                    .orderBy(categoryNameField, Query.Direction.ASCENDING)
                    .get()

                // If await yields null, the method returns without calling either callback.
                val result: QuerySnapshot = request.await()?:return@withContext

                for (document in result) {
                    val data:HashMap<Any, Any> = document.data as HashMap<Any, Any>
                    val docId:String = document.id
                    val model: Model = toModel(this@WorkoutPlansDR, data, docId)
                    // Every loaded plan is tagged with type 2 and carries a Model, which the
                    // grouping below relies on when it casts.
                    val planMode = WorkoutPlanModel(2, model)
                    list.add(planMode)
                }

                // A LinkedHashMap keeps categories in first-seen order. Since plans arrive newest
                // first, a category that appears first in the query results comes first in the
                // groups. For example, plans in the order A, B, A give groups [A, A] and [B].
                val map = LinkedHashMap<String, ArrayList<WorkoutPlanModel>>()
                for (item in list) {
                    val key = (item.model as Model).CategoryName
                    val groupList = map[key]?:ArrayList<WorkoutPlanModel>().also {
                        map[key] = it
                    }
                    groupList.add(item)
                }

                val groupsList: Collection<ArrayList<WorkoutPlanModel>> = map.values

                withContext(Dispatchers.Main) {
                    callback.onLoaded(list, groupsList)
                }
            }
            catch (e:Exception) {
                withContext(Dispatchers.Main) {
                    callback.onError(Throwable("Couldn't get workouts"))
                }
            }
        }
    }

    /**
     * Filled only by the fixed-id branch of savePlan and passed to onModelsLoaded as sets, so
     * duplicates collapse. These lists belong to the instance, so a new savePlan call clears what
     * the last one gathered.
     */
    val musclePartNames = ArrayList<String>()
    val categoryNames = ArrayList<String>()

    /**
     * Splits on commas, trims, and drops empty items. Numeric ids are written as plain numbers,
     * and any other text is single-quoted with inner quotes doubled. For example, "3, 7,,o'k"
     * becomes 3,7,'o''k'.
     */
    private fun toSqlInList(ids: String): String =
        ids.split(",").map { it.trim() }.filter { it.isNotEmpty() }.joinToString(",") { id ->
            id.toLongOrNull()?.toString() ?: ("'" + id.replace("'", "''") + "'")
        }
    /**
     * Creates one workout for each day in each week. For example, Duration 2 and DaysPerWeek "3"
     * give six models. The per-day lists are indexed by the day within the week, so week 2 reuses
     * week 1's entries.
     */
    suspend override fun savePlan(plan: Model, callback: ModelListCallback) {
        musclePartNames.clear()
        categoryNames.clear()

        val models = ArrayList<Model2> ()
        var exIdx = 0
        for (week in 1..plan.Duration) {

            for (day in 0..plan.DaysPerWeek.toInt() - 1) {

                // With no fixed ids, the workout is assembled at random from the local store.
                // Otherwise, the listed ids are loaded.
                if (plan.ExIds == null || plan.ExIds!!.size <= 0) {

                    // exercise types (muscle parts) in the workout
                    val exTypeList = ArrayList<ExerciseTypeModel>()
                    val exerciseTypeQueryInst = MEApplication.fromContext(MEApplication.getAppContext())
                        .appComponent
                        .localStore




                    // Muscle parts come back sorted by Priority, which the scan for multiple
                    // priorities below depends on.
                    val exerciseTypeQuery = "SELECT MusclePartName, Priority, ID FROM EXC_MusclePart_MET WHERE ID IN (${toSqlInList(plan.ExTypes!![day])}) ORDER BY Priority"

                    exerciseTypeQueryInst
                        .query(
                            exerciseTypeQuery
                        ) { cursor -> val muscleTypeModel = ExerciseTypeModel(cursor.getString(0), cursor.getInt(1), cursor.getInt(2))
                            exTypeList.add(muscleTypeModel)
                        }

                    // categories of the workout
                    val exCategoryList = ArrayList<CategoryTypeModel>()
                    val exCategoryQueryInst = MEApplication.fromContext(MEApplication.getAppContext())
                        .appComponent
                        .localStore

                    // The loops below read these lists right after the query call, so they assume
                    // rows are delivered before query returns.
                    val exCategoryQuery = "SELECT CategoryName, ID from EXC_Category_MET where ID in (${toSqlInList(plan.ExCategories!![day])}) order by ID"
                    exCategoryQueryInst
                        .query(
                            exCategoryQuery
                        ) { cursor -> val categoryTypeModel = CategoryTypeModel(cursor.getString(0), cursor.getInt(1))
                            exCategoryList.add(categoryTypeModel)
                        }


                    val workoutName:String = "Week $week - Day ${day + 1} - ${plan.PlanTitle}"
                    val background:String = plan.background
                    val subBody:String? = plan.subBodyParts?.get(day)

                    val exPerWorkout = plan.ExPerWorkout!![day]
                    // The target is one less than the listed value. For example, "6" gives 5
                    // exercises to share among muscle parts.
                    val countExercises = exPerWorkout.toInt() - 1


                    val exLevel = plan.Difficulty

                    var priorityFound: Int = -1
                    var multiplePriorityFound: Boolean = false
                    // Because the rows are ordered by priority, comparing each row with the
                    // previous one is enough. For example, priorities 1, 1, 2 set the flag at the
                    // third row, while 2, 2 leave it false.
                    for (exTypeModel in exTypeList) {
                        if (priorityFound != exTypeModel.priority && priorityFound != -1) {
                            multiplePriorityFound = true
                            break
                        }
                        priorityFound = exTypeModel.priority
                    }

                    // Every exercise picked for this day receives this many sets.
                    val numberSets = plan.ExSets[day].toInt()



                    val workout = HashMap<String, ExerciseModel>()
                    var categoriesStr:String = ""
                    // Builds a quoted list of names for countExercisesAtLevel. For example, Legs
                    // and Core become 'Legs','Core'. The length check trims the trailing comma,
                    // and an empty category list leaves an empty string.
                    for (categoryTypeModel in exCategoryList) {
                        categoriesStr = categoriesStr + "\'" + categoryTypeModel.name + "\'" + ","
                    }
                    if (categoriesStr.length > 1)
                        categoriesStr = categoriesStr.substring(0, categoriesStr.length - 1)
                    var remainingExercises:Int = countExercises
                    for (exType in exTypeList) {
                        // shared with the callback, which updates it as exercises are added
                        val countExInThisType = Ref.IntRef().also {
                            it.element = countExercisesAtLevel(countExercises, exTypeList.size, remainingExercises, multiplePriorityFound, exLevel, exType.name, categoriesStr)
                        }
                        // remainingExercises passes what earlier muscle parts left over to the
                        // next countExercisesAtLevel call.
                        remainingExercises = remainingExercises - countExInThisType.element
                        // The loop repeats until the ExerciseSetsInitializer callback has brought
                        // the shared count down to zero.
                        while (countExInThisType.element > 0) {
                            if (countExInThisType.element > 0) {
                                var remaining = countExInThisType.element
                                for (catType in exCategoryList) {
                                    if (!(remaining >= 0 && remaining + 1 <= Int.MAX_VALUE)) {
                                        throw java.lang.IllegalArgumentException("Illegal Argument")
                                    }
                                    // The upper bound of nextInt is exclusive, so the draw is
                                    // between 0 and remaining inclusive. For example, remaining 3
                                    // gives 0 to 3.
                                    var countCatExToQuery = Random(System.nanoTime()).nextInt(0,  remaining + 1)
                                    if (countCatExToQuery > 0) {

                                        var pre = Ref.BooleanRef().also {
                                            it.element = false
                                        }

                                        // pre is shared with the initializer. The draw is
                                        // subtracted from remaining only if pre is true when the
                                        // call returns.
                                        ExerciseSql.queryRandomExercises(catType, exType, subBody, exLevel, countCatExToQuery, ExerciseSetsInitializer(this, workout, numberSets, countExInThisType, pre))
                                        if (pre.element) {
                                            remaining = remaining - countCatExToQuery
                                            if (remaining < 0) break
                                        }

                                    } else {
                                        // A draw of 0 leaves remaining unchanged, so the next
                                        // category gets the same budget.
                                        remaining = remaining - countCatExToQuery
                                        if (remaining < 0) break
                                    }
                                }
                            }
                        }
                    }

                    val model = Model2("", workoutName, "", false,
                        true,
                        background, workout, "", Timestamp.now()
                    )
                    models.add(model)
                }
                else {
                    val workout = HashMap<String, ExerciseModel>()
                    // exIdx counts days within the current week, so it matches day. Each id list
                    // produces one workout, with sets built from the ExSets entry at the same
                    // index.
                    ExerciseSql.queryExercisesByIds(plan.ExIds!![exIdx]) {
                        val workoutSets = ArrayList<ExerciseSetModel>()
                        val countSets = plan.ExSets[exIdx].toInt()
                        for (s in 1..countSets) {

                            // Sets are numbered from 1 and start with empty values and zero.
                            val set = ExerciseSetModel(s.toString(), "", "", 0)
                            workoutSets.add(set)

                        }
                        it.exerciseSets = workoutSets
                        // Exercises are keyed by id, so an id listed twice keeps only its last
                        // loaded copy.
                        workout[it.id!!] = it
                        // A null muscle part or category is recorded as the text "null".
                        musclePartNames.add(it.musclePart.toString())
                        categoryNames.add(it.categoryName.toString())
                    }


                    val workoutName:String = "Week $week - Day ${day + 1} - ${plan.PlanTitle}"
                    val background:String = plan.background
                    val model = Model2("", workoutName, "", false, true, background, workout, "", Timestamp.now())
                    models.add(model)
                    exIdx++
                }

            }

            // Resets the fixed-id index so that each week starts again from the first entry.
            exIdx = 0

        }

        // The callback is called on whatever dispatcher savePlan runs on; unlike loadPlans, this
        // method does not switch to Main.
        callback.onModelsLoaded(models, musclePartNames.toSet(), categoryNames.toSet())
    }

    /**
     * Does nothing. savePlan clears its own name lists when it starts.
     */
    override fun clear() {}

    @Keep
    data class WorkoutPlanModel(
        val type: Int,
        val model: Any,
    ):Serializable

    /**
     * Property names match the Firestore keys read in toModel, and documentId holds the document
     * id. DaysPerWeek and the entries of ExSets and ExPerWorkout are numbers kept as text, which
     * savePlan parses with toInt.
     */
    @Keep
    data class Model(
        val documentId: String,
        val ExCategories: ArrayList<String>?,
        val CategoryName: String,
        val DaysPerWeek: String,
        val Difficulty: String,

        val Duration: Int,
        val ExPerWorkout: ArrayList<String>?,
        val ExTypes: ArrayList<String>?,
        val PlanTitle: String,
        val background: String,
        val ExSets:ArrayList<String>,

        val subBodyParts: ArrayList<String>?,

        val ExtraNotes: String?,
        val ExIds: ArrayList<String>?,
        val Author: String?
    ):Serializable


}
