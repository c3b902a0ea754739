/*
 * Saves a user's workout records to Firestore, choosing the workout or history collection from an
 * action code. Each write starts without waiting for its result. If it fails, a listener retries
 * once with set(), and a logger object records any second failure. Collection paths are rebuilt on
 * every call from the SOCIAL_UID preference, so each write follows whatever id is stored at that
 * moment.
 */
package com.sellalia.firebase.collections

import androidx.annotation.Keep
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.repositories.fitness.Model2
import app.util.ViewUtils
import java.util.Date

/*
 this class writes workouts to the current user's WORKOUT and WORKOUT_HIST collections under REPORTS
 */

object UserWorkoutsCollection {

    /**
     * Action type 0 with a document id updates that document; 1, 2, 3 and 100 add to the history;
     * -1, or 0 without a document id, adds a new workout. Other action types are ignored.
     */
    fun save(workoutItemModel: Model, actionType: Int, documentId: String, successAction: () -> Unit) {
        // "0".toInt() is 0, so this branch needs code 0 and a non-empty id; save(m, 0, "") skips
        // it and reaches the add branch below.
        if (actionType == "0".toInt() && documentId.isNotEmpty()) {
            workoutCollection().document(documentId).update(workoutItemModel.toMap()).addOnFailureListener(
                WorkoutRetryListener(
                    documentId,
                    workoutItemModel
                )
            )
            // successAction runs as soon as the update is queued, before Firestore reports any
            // result; addWorkout and addWorkoutHistory do the same.
            successAction()
        } else if (actionType == "1".toInt() || actionType == "100".toInt() || actionType == "2".toInt() || actionType == "3".toInt()) {
            // For codes 1, 2, 3 and 100 the documentId argument is not used.
            addWorkoutHistory(workoutItemModel, successAction)
        } else if (actionType == "0".toInt() || actionType == -1) {
            addWorkout(workoutItemModel, successAction)
        }
    }

    fun addWorkout(model: Model, successAction: () -> Unit) {
        // document() with no path makes a new random id, and the retry listener calls document()
        // again, so a retried write lands under yet another new id.
        workoutCollection().document().update(model.toMap()).addOnFailureListener(WorkoutAddRetryListener(model))
        successAction()
    }

    fun addWorkoutHistory(model: Model, successAction: () -> Unit) {
        workoutHistoryCollection().document().update(model.toMap()).addOnFailureListener(WorkoutHistAddRetryListener(model))
        successAction()
    }

    /**
     * The path is resolved on every call, so a changed SOCIAL_UID preference redirects later
     * writes; the retry listeners build this same path inline rather than calling this.
     */
    fun workoutCollection(): CollectionReference = FirebaseFirestore.getInstance().collection("REPORTS")
        .document(ViewUtils.getPreference("SOCIAL_UID")).collection("WORKOUT")

    fun workoutHistoryCollection(): CollectionReference = FirebaseFirestore.getInstance().collection("REPORTS")
        .document(ViewUtils.getPreference("SOCIAL_UID")).collection("WORKOUT_HIST")

    /**
     * InsertDT reads the device clock at each call, so a retry stamps the time of the retry, not
     * of the first attempt.
     */
    fun Model.toMap() = hashMapOf(
        "name" to name,
        "comment" to comment,
        "exercises" to exercises,
        "meGym" to meGym,
        "workoutPlan" to workoutPlan,
        "workoutPlanImg" to workoutPlanImg,
        "timer" to timer,
        "InsertDT" to Timestamp(Date())
    )

    @Keep
    data class Model(
        val name: String, val comment: String, val meGym: Boolean, val workoutPlan: Boolean,
        val workoutPlanImg: String, val exercises: ArrayList<HashMap<Any, Any>>, val timer: String
    )

    // When the update fails, writes the whole document with set() instead.
    class WorkoutRetryListener(private val documentId: String, private val model: Model) : OnFailureListener {
        override fun onFailure(e: Exception) {
            // SOCIAL_UID is read again when the failure arrives; set() replaces the whole document
            // at documentId and creates it if it is missing.
            FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID"))
                .collection("WORKOUT").document(documentId).set(model.toMap())
                .addOnFailureListener(WorkoutRetryErrorLogger)
        }
    }

    /**
     * This ends the retry chain: a second failure is only logged and never retried.
     */
    object WorkoutRetryErrorLogger : OnFailureListener {
        override fun onFailure(e: Exception) {
            ViewUtils.logException(e)
        }
    }

    // When the update fails, writes the workout to a new document with set() instead.
    class WorkoutAddRetryListener(private val model: Model) : OnFailureListener {
        override fun onFailure(e: Exception) {
            FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID"))
                .collection("WORKOUT").document().set(model.toMap())
                .addOnFailureListener(WorkoutAddErrorLogger)
        }
    }

    object WorkoutAddErrorLogger : OnFailureListener {
        override fun onFailure(e: Exception) {
            ViewUtils.logException(e)
        }
    }

    // When the update fails, writes the history entry to a new document with set() instead.
    class WorkoutHistAddRetryListener(private val model: Model) : OnFailureListener {
        override fun onFailure(e: Exception) {
            FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID"))
                .collection("WORKOUT_HIST").document().set(model.toMap())
                .addOnFailureListener(WorkoutHistAddErrorLogger)
        }
    }

    object WorkoutHistAddErrorLogger : OnFailureListener {
        override fun onFailure(e: Exception) {
            ViewUtils.logException(e)
        }
    }

    @Keep
    data class ObjectModel(val type: Int, val model2: Model2)
}
