/*
 * Turns Firestore workout documents into Model2 values, then fills in their exercises from the
 * local exercise store. fromQuerySnapshot and fromDocuments parse each document with parseWorkout,
 * which knows only the user's entries. mergeExerciseDetails, or mergeExerciseDetailsAll for a
 * list, then swaps each entry for the stored exercise through ExerciseSql.queryExercisesByIds. The
 * Model2's exercise map is the shared state: it is built in stored order and changed in place by
 * the merge.
 */
package app.workout

import app.workout2.ExerciseSql
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.exercises.ExerciseSetModel
import com.sellalia.repositories.fitness.Model2

/*
 Workout documents of REPORTS/{uid}/WORKOUT and WORKOUT_HIST read back as Model2: the fields that
 UserWorkoutsCollection writes, with each exercise's details filled in from EXC_Base_MET.
 */

fun fromQuerySnapshot(snapshot: QuerySnapshot): ArrayList<Model2> = fromDocuments(snapshot.documents)

/**
 * The document id becomes the Model2's id, and documents keep the order they arrive in.
 */
fun fromDocuments(documents: List<DocumentSnapshot>): ArrayList<Model2> =
    documents.mapTo(ArrayList()) { parseWorkout(it.data as HashMap<Any, Any>, it.id) }

/**
 * Each stored exercise ({exerciseId, comments, rest, sets: [{setIndex, kg, reps}]}) becomes an
 * ExerciseModel keyed by its id, in the stored order; only the id and what the user entered are
 * known until mergeExerciseDetails runs.
 */
fun parseWorkout(map: HashMap<Any, Any>, documentId: String): Model2 {
    // The LinkedHashMap keeps the stored order; when two items share an exerciseId, the later
    // one's values win but the key keeps the first item's position.
    val exercises = LinkedHashMap<String, ExerciseModel>()
    (map["exercises"] as? List<*>)?.forEach { item ->
        val exercise = item as Map<*, *>
        val sets = ArrayList<ExerciseSetModel>()
        (exercise["sets"] as? List<*>)?.forEach {
            val set = it as Map<*, *>
            sets.add(ExerciseSetModel(set["setIndex"].toString(), set["kg"].toString(), set["reps"].toString(), 0))
        }
        val id = exercise["exerciseId"].toString()
        // The sets go in twice, the second time as a separate list, so adding or removing sets in
        // one list leaves the other's membership unchanged; the set objects themselves are shared.
        exercises[id] = ExerciseModel(id, null, null, null, null, null, null, null, null, null,
            exercise["rest"]?.toString() ?: "", exercise["comments"]?.toString() ?: "", sets, ArrayList(sets),
            "", null, null, 0, 0, 0, 0, 0, null, 0, null)
    }
    // meGym and workoutPlan are true only for a stored boolean true, so a missing or non-boolean
    // field gives false; a missing InsertDT gives null.
    return Model2(documentId, map["name"]?.toString() ?: "", map["comment"]?.toString() ?: "",
        map["meGym"] == true, map["workoutPlan"] == true, map["workoutPlanImg"]?.toString() ?: "",
        exercises, map["timer"]?.toString() ?: "", map["InsertDT"] as? Timestamp)
}

/**
 * Replaces each exercise that EXC_Base_MET holds with the stored exercise, carrying over the
 * user's sets, rest and comments; an exercise no longer stored stays as read.
 */
fun mergeExerciseDetails(model: Model2) {
    // With no exercises there is nothing to look up, so no query runs.
    if (model.exercises.isEmpty()) return
    // The ids go as one comma-joined string: keys "12" and "40" become "12,40".
    ExerciseSql.queryExercisesByIds(model.exercises.keys.joinToString(",")) { stored ->
        val entered = model.exercises[stored.id] ?: return@queryExercisesByIds
        stored.restToPerform = entered.restToPerform
        stored.commentsToPerform = entered.commentsToPerform
        stored.exerciseSets = entered.exerciseSets
        stored.originalExerciseSets = entered.originalExerciseSets
        // Replacing the value under an existing key keeps its place in the map, so the exercise
        // order survives the merge.
        model.exercises[stored.id] = stored
    }
}

fun mergeExerciseDetailsAll(models: List<Model2>) = models.forEach { mergeExerciseDetails(it) }
