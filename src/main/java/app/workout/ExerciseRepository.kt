/*
 * Loads, saves and reports exercises, using a local SQL table EXC_Base_MET joined with its body
 * part, sub body part, category, level and muscle part lookup tables, and the Firestore
 * collections Exercises and REPORTS. Each public suspend entry point switches to Dispatchers.IO,
 * runs a private body and hands the result back on Dispatchers.Main through the given callback.
 * Exercise lists get a lastAttempt text taken from the user's workout history, which
 * awaitGarbeVelHistoryOnce fetches once and then keeps in WorkoutHistoryDR.cachedWorkouts. Saving
 * an exercise whose name is not yet stored locally first writes it to Firestore, runs
 * ExerciseSql.setUpExercises and reads it back, then saves again with the stored row.
 */
package app.workout

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.sellalia.MEApplication
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.repositories.fitness.Model2
import app.exercises.ExerciseDataSource
import app.exercises.ExerciseFilterCallback
import app.exercises.ExerciseListCallback
import app.exercises.MessageCallback
import app.exercises.ModelSaveCallback
import app.util.ViewUtils
import app.workout2.ExerciseCursorCallback
import app.workout2.ExerciseSql
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Keeps no state of its own apart from orderField, so every call reads the local store or
 * Firestore again, except for the shared workout history cache.
 */
class ExerciseRepository : ExerciseDataSource {
    /**
     * Empty because the instance holds nothing to reset; WorkoutHistoryDR.cachedWorkouts is not
     * touched here.
     */
    override fun clear() {
    }

    @JvmField
    val orderField: String = "InsertDT"

    /**
     * The arguments are passed on by position: actionType is the pk to leave out, actionId the
     * highest level name, clienKey the body part name and name the sub body part name, which
     * getExercisesBody receives as programId.
     */
    override suspend fun loadExercises(
        actionType: String,
        actionId: String,
        clienKey: String,
        name: String,
        callback: ExerciseListCallback
    ) {
        withContext(Dispatchers.IO) {
            getExercisesBody(actionType, actionId, clienKey, name, callback)
        }
    }

    // Up to five random exercises of the same sub body part and body part, at most the given level,
    // leaving out the exercise with the given pk
    private suspend fun getExercisesBody(
        actionType: String,
        actionId: String,
        clientKey: String,
        programId: String,
        callback: ExerciseListCallback
    ) {
        val exerciseModels = ArrayList<ExerciseModel>()
        // History is loaded before the query so that each row can get its lastAttempt text as it
        // is mapped.
        val garbeVel = awaitGarbeVelHistoryOnce()
        // The inner select flattens the joins so the outer WHERE can filter on names. The level
        // filter keeps every level whose ID is at most the ID of the named level, so a named level
        // with ID 2 admits levels 1 and 2; an unknown level name yields NULL and no rows match.
        // Each quote is doubled for the SQL literal, so O'Brien becomes O''Brien.
        val sql = "SELECT * FROM (SELECT EX_B.prev, EX_B.Name as ExerciseName, " +
                "EX_B.description, EX_B.extra, " +
                "EX_B.videoUrl, EXC_BO.BodyPartName as " +
                "BodyPartName, " +
                "EXC_SBP.SubBodyPartName as SubBodyPartName, EXC_C.CategoryName as CategoryName, EXC_L.EXLevelName as EXLevelName, " +
                "EXC_M.MusclePartName AS MusclePartName, " +
                "EXC_M.Priority AS MusclePartPriority, " +
                "EXC_C.ID as " +
                "CategoryId," +
                "EXC_SBP.ID AS " +
                "SubBodyPartId, " +
                "EX_B.InputType," +
                "EXC_BO.ID as " +
                "BodyPartId, " +
                "EXC_M.ID as MusclePartId , EX_B.Source, EX_B.pk, EXC_L.ID as EXLevelId, " +
                "EX_B.thumbnailUrl FROM EXC_Base_MET EX_B LEFT OUTER JOIN EXC_MusclePart_MET EXC_M ON EXC_M.ID = " +
                "MusclePartId " +
                "LEFT OUTER JOIN EXC_BodyPart_MET EXC_BO ON EXC_BO.ID = EX_B.BodyPartId " +
                "LEFT OUTER JOIN EXC_Category_MET EXC_C ON EXC_C.ID = CategoryId " +
                "LEFT OUTER JOIN EXC_Level_MET EXC_L ON EXC_L.ID = ExLevelId " +
                "LEFT OUTER JOIN EXC_SubBodyPart_MET EXC_SBP ON EXC_SBP.ID = " +
                "SubBodyPartId) AS T " +
                "WHERE SubBodyPartName = '" + programId.replace("'", "''") + "' AND EXLevelName IN (" +
                "SELECT EXLevelName FROM EXC_Level_MET WHERE ID <= (SELECT ID FROM EXC_Level_MET WHERE EXLevelName = '" +
                actionId.replace("'", "''") + "')" +
                ") AND BodyPartName = '" + clientKey.replace("'", "''") +
                "' and pk not in ('" + actionType.replace("'", "''") + "') ORDER BY RANDOM() LIMIT 5"

        // ExerciseCursorCallback maps a result row to an ExerciseModel, which gets its lastAttempt
        // text before it is added to the list.
        MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.query(sql, ExerciseCursorCallback { exerciseModel ->
            exerciseModel.lastAttempt = formatLastAttempt(garbeVel, exerciseModel)
            exerciseModels.add(exerciseModel)
        })
        // The callback always runs on the main thread, even when the list is empty.
        withContext(Dispatchers.Main) {
            callback.onLoaded(exerciseModels)
        }
    }


    /**
     * updated is not read here; it is passed through to onSaved unchanged.
     */
    override suspend fun saveExercise(workoutPlanModel: Model2?, exerciseModel: ExerciseModel, updated: Boolean, callback: ModelSaveCallback) {
        return withContext(Dispatchers.IO) {
            saveExerciseBody(workoutPlanModel,exerciseModel, updated, callback)
        }

    }

    private suspend fun saveExerciseBody(workoutPlanModel: Model2?, exerciseModel: ExerciseModel, updated: Boolean, callback: ModelSaveCallback) {
        // Existence is decided by the exercise name, not by pk.
        val idr = "SELECT 1 FROM EXC_Base_MET WHERE Name = '"+exerciseModel.exerciseName?.replace("'", "''")+"'";
        val value: String = MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore
            .query(idr, false, "", "0", arrayOf())

        // Any result other than 1 counts as not stored; a result that is not a number makes toInt
        // throw NumberFormatException.
        val doesExist = value.toInt()==1;

        if(doesExist){
            // exercises is a map keyed by exercise id, so this replaces the plan's copy of the
            // exercise. When the plan is null nothing is set and the id is not evaluated.
            workoutPlanModel?.exercises?.set(exerciseModel.id!!, exerciseModel)

            // One map per exercise in the plan, in the shape handed to onSaved; it stays empty
            // when the plan is null.
            val sets: ArrayList<HashMap<String, Any>> = ArrayList()

            if (workoutPlanModel != null) {
                workoutPlanModel.exercises.forEach {

                    val exerciseMap = it.value
                    val exerciseObj: HashMap<String, Any> = HashMap()

                    // The !! calls throw NullPointerException if any exercise in the plan lacks
                    // comments, id or rest.
                    exerciseObj["comments"] = exerciseMap.commentsToPerform!!
                    exerciseObj["exerciseId"] = exerciseMap.id!!
                    exerciseObj["rest"] = exerciseMap.restToPerform!!

                    val setsArray: java.util.ArrayList<HashMap<String, Any>> = java.util.ArrayList()
                    var prev = ""

                    // Each set becomes a map with its kg, reps and id as setIndex.
                    exerciseMap.exerciseSets.forEach { presetModel ->
                        val setObj: HashMap<String, Any> = HashMap()
                        setObj["kg"] = presetModel.kg!!
                        setObj["reps"] = presetModel.reps!!
                        setObj["setIndex"] = presetModel.id!!
                        // prev records every set as id/kg/reps followed by a semicolon, for
                        // example sets (1, 20, 10) and (2, 22.5, 8) give 1/20/10;2/22.5/8;.
                        prev += "${presetModel.id}/${presetModel.kg}/${presetModel.reps};"
                        setsArray.add(setObj)
                    }

                    var pk = exerciseMap.id

                    // Every exercise in the plan has its local row's prev column rewritten, not
                    // just the one being saved.
                    MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.execSql("UPDATE EXC_Base_MET SET prev = '${prev.replace("'", "''")}' WHERE pk = '"+pk?.replace("'", "''")+"'")

                    exerciseObj["sets"] = setsArray
                    sets.add(exerciseObj)

                }
            }
            withContext(Dispatchers.Main) {
                // The list is cast to ArrayList<HashMap<Any, Any>>; generic types are erased at
                // runtime, so the cast itself cannot fail.
                callback.onSaved(sets as ArrayList<HashMap<Any, Any>>, workoutPlanModel, updated)
            }

        }else{

            // Not in the local table yet: add it, refresh the local data and look it up again
            insertExercise(exerciseModel)
            // Runs only after the Firestore write has completed, since insertExercise awaits it.
            ExerciseSql.setUpExercises()

            val recheckQuery = "SELECT 1 FROM EXC_Base_MET WHERE Name = '"+exerciseModel.exerciseName?.replace("'", "''")+"'";
            val recheckValue: String = MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore
                .query(recheckQuery, false, "", "0", arrayOf())

            // The second lookup decides whether the new exercise reached the local table; if it
            // did not, the user gets the error below.
            if (recheckValue.toInt() == 1) {
                val exerciseName = exerciseModel.exerciseName!!
                var storedExercise: ExerciseModel? = null
                // Same flattened join as in getExercisesBody, filtered on the exact exercise name.
                val sql = "SELECT * FROM (SELECT EX_B.prev, EX_B.Name as ExerciseName, EX_B.description, EX_B.extra, " +
                        "EX_B.videoUrl, EXC_BO.BodyPartName as " +
                        "BodyPartName, " +
                        "EXC_SBP.SubBodyPartName as SubBodyPartName, EXC_C.CategoryName as CategoryName, EXC_L.EXLevelName as EXLevelName, " +
                        "EXC_M.MusclePartName AS MusclePartName, " +
                        "EXC_M.Priority AS MusclePartPriority, " +
                        "EXC_C.ID as " +
                        "CategoryId," +
                        "EXC_SBP.ID AS " +
                        "SubBodyPartId, " +
                        "EX_B.InputType," +
                        "EXC_BO.ID as " +
                        "BodyPartId, " +
                        "EXC_M.ID as MusclePartId , EX_B.Source, EX_B.pk, EXC_L.ID as EXLevelId, " +
                        "EX_B.thumbnailUrl " +
                        "FROM EXC_Base_MET EX_B " +
                        "LEFT OUTER JOIN EXC_MusclePart_MET EXC_M " +
                        "ON EXC_M.ID = " +
                        "MusclePartId " +
                        "LEFT OUTER JOIN EXC_BodyPart_MET EXC_BO " +
                        "ON EXC_BO.ID = EX_B.BodyPartId " +
                        "LEFT OUTER JOIN EXC_Category_MET EXC_C " +
                        "ON EXC_C.ID = CategoryId " +

                        "LEFT OUTER JOIN EXC_Level_MET EXC_L " +
                        "ON EXC_L.ID = ExLevelId " +

                        "LEFT OUTER JOIN EXC_SubBodyPart_MET EXC_SBP " +
                        "ON EXC_SBP.ID = " +
                        "SubBodyPartId) AS T WHERE ExerciseName = ('"+exerciseName.replace("'", "''")+"')"
                // If several rows share the name, the last row delivered is the one kept.
                MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.query(sql, ExerciseCursorCallback { exercise ->
                    storedExercise = exercise
                })

                // Copied into a val because a var captured by the lambda cannot be smart-cast to
                // non-null.
                val found = storedExercise
                if (found != null) {
                    // Saves again with the stored row and updated set to true; the name now exists
                    // locally, so this call takes the first branch and the plan is keyed by the
                    // stored row's id.
                    saveExercise(workoutPlanModel, found, true, callback)
                } else {
                    withContext(Dispatchers.Main) {
                        callback.onError(Throwable("Couldn't add the exercise now, please try again or restart the app"))
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    callback.onError(Throwable("Couldn't add the exercise now, please try again or restart the app"))
                }
            }

            }

    }

    /**
     * clientKey is passed on as an SQL fragment, not as a key.
     */
    override suspend fun filterExercises(clientKey: String, callback: ExerciseFilterCallback) {
        return withContext(Dispatchers.IO) {
            filterExercisesBody(clientKey,callback)
        }

    }

    /**
     * Reports the exercise: it raises its shared report count and may remove it from the local
     * table.
     */
    override suspend fun fetchExercise(
        exercise: ExerciseModel,
        callback: MessageCallback
    ) {
        return withContext(Dispatchers.IO){
        fetchExerciseBody(exercise, callback)
        }
    }

    private suspend fun fetchExerciseBody(exercise: ExerciseModel, callback: MessageCallback)
    {
        // The update is not awaited, so its result and any failure of it are not seen here, and
        // the read below does not wait for it to finish.
        FirebaseFirestore.getInstance().collection("Exercises").document(exercise.id.toString())
            .update(hashMapOf<String, Any>("ReportCount" to FieldValue.increment(1L), "updatedDT" to Timestamp(Date())))
        try {
            val snapshot = FirebaseFirestore.getInstance().collection("Exercises").document(exercise.id.toString()).get().await()
            // More than two reports remove the exercise from the local table
            if (snapshot.contains("ReportCount") && snapshot.get("ReportCount").toString().toInt() > 2) {
                val pk = exercise.id.toString()
                // Only the local row is removed; the Firestore document stays.
                MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.execSql("DELETE FROM EXC_Base_MET WHERE pk = '" + pk.replace("'", "''") + "'")
            }
        } catch (e: Exception) {
            // failures are ignored; the user is still told the report was sent
        }
        // Sent whether or not the read or the delete succeeded.
        withContext(Dispatchers.Main) {
            callback.onMessage("Your feedback has been submitted. Thank you")
        }

    }


    /**
     * Loads all local exercises, or those picked by the fragment, together with the distinct
     * category, muscle part and level names seen in them.
     */
    private suspend fun filterExercisesBody(clientKey: String, callback: ExerciseFilterCallback) {
        val exerciseModels = ArrayList<ExerciseModel>()

        // These lists collect one name per row, duplicates included; they are reduced to sets only
        // when handed to the callback.
        val categoryNames = ArrayList<String>()
        val musclePartNames = ArrayList<String>()
        val levelNames = ArrayList<String>()
        val garbeVel = awaitGarbeVelHistoryOnce()
        // clientKey is an SQL fragment appended after the sub-select
        val sql = (if (clientKey.isNotEmpty()) {
            "SELECT * FROM (SELECT EX_B.prev, EX_B.Name as ExerciseName, " +
                    "EX_B.description, EX_B.extra, " +
                    "EX_B.videoUrl, EXC_BO.BodyPartName as " +
                    "BodyPartName, " +
                    "EXC_SBP.SubBodyPartName as SubBodyPartName, EXC_C.CategoryName as CategoryName, EXC_L.EXLevelName as EXLevelName, " +
                    "EXC_M.MusclePartName AS MusclePartName, " +
                    "EXC_M.Priority AS MusclePartPriority, " +
                    "EXC_C.ID as " +
                    "CategoryId," +
                    "EXC_SBP.ID AS " +
                    "SubBodyPartId, " +
                    "EX_B.InputType," +
                    "EXC_BO.ID as " +
                    "BodyPartId, " +
                    "EXC_M.ID as MusclePartId , EX_B.Source, EX_B.pk, EXC_L.ID as EXLevelId, " +
                    "EX_B.thumbnailUrl FROM EXC_Base_MET EX_B LEFT OUTER JOIN EXC_MusclePart_MET EXC_M ON EXC_M.ID = " +
                    "MusclePartId " +
                    "LEFT OUTER JOIN EXC_BodyPart_MET EXC_BO ON EXC_BO.ID = EX_B.BodyPartId " +
                    "LEFT OUTER JOIN EXC_Category_MET EXC_C ON EXC_C.ID = CategoryId " +
                    "LEFT OUTER JOIN EXC_Level_MET EXC_L ON EXC_L.ID = ExLevelId " +
                    "LEFT OUTER JOIN EXC_SubBodyPart_MET EXC_SBP ON EXC_SBP.ID = " +
                    "SubBodyPartId) AS T " +
                    clientKey
        } else {
            "SELECT * FROM (SELECT EX_B.prev, EX_B.Name as ExerciseName, " +
                    "EX_B.description, EX_B.extra, " +
                    "EX_B.videoUrl, EXC_BO.BodyPartName as " +
                    "BodyPartName, " +
                    "EXC_SBP.SubBodyPartName as SubBodyPartName, EXC_C.CategoryName as CategoryName, EXC_L.EXLevelName as EXLevelName, " +
                    "EXC_M.MusclePartName AS MusclePartName, " +
                    "EXC_M.Priority AS MusclePartPriority, " +
                    "EXC_C.ID as " +
                    "CategoryId," +
                    "EXC_SBP.ID AS " +
                    "SubBodyPartId, " +
                    "EX_B.InputType," +
                    "EXC_BO.ID as " +
                    "BodyPartId, " +
                    "EXC_M.ID as MusclePartId , EX_B.Source, EX_B.pk, EXC_L.ID as EXLevelId, " +
                    "EX_B.thumbnailUrl " +
                    "FROM EXC_Base_MET EX_B LEFT OUTER JOIN EXC_MusclePart_MET EXC_M ON EXC_M.ID = " +
                    "MusclePartId " +
                    "LEFT OUTER JOIN EXC_BodyPart_MET EXC_BO ON EXC_BO.ID = EX_B.BodyPartId " +
                    "LEFT OUTER JOIN EXC_Category_MET EXC_C ON EXC_C.ID = CategoryId " +
                    "LEFT OUTER JOIN EXC_Level_MET EXC_L ON EXC_L.ID = ExLevelId " +
                    "LEFT OUTER JOIN EXC_SubBodyPart_MET EXC_SBP ON EXC_SBP.ID = " +
                    "SubBodyPartId) AS T "
        }) +
                "ORDER BY BodyPartName," +
                "SubBodyPartName, " +
                "ExerciseName, " +
                "CategoryName, " +
                "EXLevelName "

        MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.query(sql, ExerciseCursorCallback { exerciseModel ->
            exerciseModel.lastAttempt = formatLastAttempt(garbeVel,exerciseModel)
            exerciseModels.add(exerciseModel)
            // toString turns a null name into the text null, so a row with no category adds null
            // to the set.
            categoryNames.add(exerciseModel.categoryName.toString())
            musclePartNames.add(exerciseModel.musclePart.toString())
            levelNames.add(exerciseModel.exLevelName.toString())
        });
        withContext(Dispatchers.Main) {
            // Kotlin toSet keeps the first-seen order, which follows the ORDER BY above.
            callback.onFiltered(exerciseModels, categoryNames.toSet(), musclePartNames.toSet(), levelNames.toSet())
        }
    }

    // A new exercise goes to the shared Exercises collection under its own id, as its contribution does;
    // setUpExercises then brings it into EXC_Base_MET
    private suspend fun insertExercise(exerciseModel: ExerciseModel) {
        // with makes ExerciseSql the implicit receiver, so toMap can resolve to a member extension
        // declared there; the write is awaited so the document exists before the caller refreshes
        // the local data.
        with(ExerciseSql) {
            FirebaseFirestore.getInstance().collection("Exercises").document(exerciseModel.id.toString()).set(exerciseModel.toMap()).await()
        }
    }

    /**
     * Only the first call in the process reads Firestore; every later call returns the cached
     * list, even when it is empty, until cachedWorkouts is set to null.
     */
    suspend fun awaitGarbeVelHistoryOnce(): ArrayList<Model2> {
        // 1) Serve cache first
        WorkoutHistoryDR.cachedWorkouts?.let { return it }

        // 2) Fetch from Firestore with a limit and ordering
        val docs = FirebaseFirestore.getInstance().collection("REPORTS")
            .document(ViewUtils.getPreference("SOCIAL_UID")).collection("WORKOUT_HIST")
            .limit(200)
            .orderBy(orderField, Query.Direction.DESCENDING)
            .get()
            .await()
            .documents

        // 3) Map → merge details → cache → return
        val workouts = fromDocuments(docs)
        // Runs before caching, so the cached list already holds the merged details.
        mergeExerciseDetailsAll(workouts)
        WorkoutHistoryDR.cachedWorkouts = workouts
        return workouts

    }
    companion object{
        @JvmField var instance: ExerciseRepository? = null
        /**
         * Gives the date and name of the first workout whose exercises map has this exercise's id.
         * The history is ordered newest first, so that is the most recent one. Without history or
         * without a match the text is empty.
         */
        private fun formatLastAttempt(
            list: ArrayList<Model2>?,
            model: ExerciseModel
        ): String {
            if (list != null) {
                // This model shadows the parameter and is the matching workout; its insertDT must
                // not be null or !! throws.
                val model = list.firstOrNull { model.id.toString() in it.exercises } ?: return ""
                val date: Date = model.insertDT!!.toDate()
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Locale.ENGLISH keeps month abbreviations in English whatever the device
                // language, and a new formatter each call avoids sharing a SimpleDateFormat
                // between threads.
                val simpleDateFormat = SimpleDateFormat("MMM, dd yyyy", Locale.ENGLISH)
                val formattedDate = simpleDateFormat.format(calendar.time)
                // The result has the form of the formatted date, a bar, then the workout name, for
                // example Jan, 05 followed by the year, then | Leg Day.
                return "${formattedDate} | ${model.name}"
            } else {
                return ""
            }
        }
    }

}
