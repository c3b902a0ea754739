/*
 * Manages a user's workout history in Firestore under REPORTS, keyed by the stored user id, in the
 * WORKOUT_HIST collection. sync requests deletion of one history document and then clears the
 * given Clearable. syncModels either replays the list cached in the companion or opens a live
 * listener on the newest 200 entries. That listener wraps each result or error in a HandlerResult,
 * sends it through a channel flow, and forwards it to the callback. The cached list and the
 * listener registration are shared across calls, so each new listen removes the previous listener
 * first.
 */
package app.workout

import app.exercises.Clearable
import app.exercises.ModelListSaveCallback
import app.exercises.ModelSyncSource
import app.util.ViewUtils
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.sellalia.repositories.fitness.Model2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import usecase.handler.HandlerResult

class WorkoutHistoryDR : ModelSyncSource {
  private var listenerRegistration: ListenerRegistration? = null
  private val orderByField = "InsertDT"

  override suspend fun sync(modelServerId: String, clearAfter: Clearable) {
    val userId = ViewUtils.getPreference("SOCIAL_UID")
    val firebaseFirestore = FirebaseFirestore.getInstance()
    val serverIDReportDS = "REPORTS"

    val workoutHistoryDS =
      firebaseFirestore.collection(serverIDReportDS).document(userId).collection("WORKOUT_HIST").document(
        modelServerId)
    workoutHistoryDS.delete()
    clearAfter.clear()
  }

  override fun clear() {

  }

  override suspend fun syncModels(modelServerId: String, updateLocalStore: Boolean,
    operationCompletionCallback: ModelListSaveCallback
  ) {
    // When updateLocalStore is true and an earlier snapshot has filled the cache, the cached list
    // is handed over and no listener is opened; otherwise the live query runs.
    if (updateLocalStore) {
      if (cachedWorkouts != null) {
        operationCompletionCallback.saveModels(modelServerId, cachedWorkouts!!)
        return
      }
    }

    // Streams snapshot results until the collector stops, then detaches the listener
    channelFlow {
      val registration = withContext(Dispatchers.IO) {
        // Detaches any listener left over from an earlier call before a new one is registered.
        listenerRegistration?.remove()
        listenerRegistration =
          FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID")).collection(
            "WORKOUT_HIST").limit(200)
            .orderBy(orderByField, Query.Direction.DESCENDING).addSnapshotListener(object : EventListener<QuerySnapshot> {
              override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
                if (error != null) {
                  trySend(HandlerResult(Throwable("Couldn't get workouts"), null))
                }
                // One event may carry both an error and a snapshot, and each of them is sent
                // separately.
                if (value != null) {
                  val list = fromQuerySnapshot(value)
                  mergeExerciseDetailsAll(list)
                  cachedWorkouts = list
                  trySend(
                    HandlerResult(
                      null, list))
                }
              }
            })
        listenerRegistration
      }
      awaitClose {
        registration?.remove()
      }
    }.collect {
      // Errors go to onError and snapshot lists go to saveModels, once per snapshot. Because
      // awaitClose keeps the flow open, collect keeps suspending and syncModels returns only when
      // its coroutine is cancelled.
      if (it.error != null)
        operationCompletionCallback.onError(it.error!!)
      else operationCompletionCallback.saveModels(modelServerId,
        it.value as ArrayList<Model2>)
    }
  }


  companion object {
    var cachedWorkouts: ArrayList<Model2>? = null
    @JvmField var instance: WorkoutHistoryDR? = null
  }
}
