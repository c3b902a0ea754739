/*
 * Reads and deletes workout documents in Firestore under REPORTS/<uid>/WORKOUT. Most calls take
 * the uid from the SOCIAL_UID preference, but saveModel uses the user id passed to it. fetchModels
 * runs a one-shot query for the newest 200 documents by InsertDT. refreshModels keeps a snapshot
 * listener open and pushes each result through ResultCollector to the callback. Parsed workouts go
 * through mergeExerciseDetailsAll or mergeExerciseDetails before any callback sees them.
 */
package app.workout

import app.exercises.ModelRepository
import app.exercises.ModelsCallback
import app.exercises.Resettable
import app.exercises.SingleModelCallback
import app.util.ViewUtils.getPreference
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.sellalia.repositories.fitness.Model2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import usecase.handler.HandlerResult

class WorkoutsDR : ModelRepository {

    /**
     * Holds the single live snapshot listener; refreshModels removes the previous one before
     * registering a new one, so repeated refreshes do not stack listeners.
     */
    private var workoutsListener: ListenerRegistration? = null
    override fun clear() {}

    override suspend fun fetchModels(callback: ModelsCallback) {
        withContext(Dispatchers.IO) {
            try {
                // Firestore applies orderBy before limit whatever the call order, so this still
                // yields the 200 newest workouts.
                val workoutsSnapshot =  getWorkoutsCollection()
                    .limit(200)
                    .orderBy(insertDateField, Query.Direction.DESCENDING)
                    .get().await()
                    .documents
                val workouts = fromDocuments(workoutsSnapshot)
                mergeExerciseDetailsAll(workouts)
                withContext(Dispatchers.Main) {
                    callback.onLoaded(workouts)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback.onError(Throwable("Couldn't get workouts"))
                }
            }
        }
    }

    override suspend fun refreshModels(callback: ModelsCallback) {
        return channelFlow<HandlerResult> {

            // The registration is returned out of the IO block so awaitClose can remove that
            // listener when collection stops.
            val registration = withContext(Dispatchers.IO) {
                workoutsListener?.remove()
                workoutsListener = getWorkoutsCollection()
                    .limit(200)
                    .orderBy(insertDateField, Query.Direction.DESCENDING)
                    .addSnapshotListener { snapshot, ex ->
                        if (ex != null) {
                            // An error does not stop processing, so a non-null snapshot in the
                            // same event is still sent; trySend never suspends inside the listener
                            // and silently fails if the channel is closed or full.
                            trySend(HandlerResult(Throwable("Couldn't get workouts"), null))
                        }
                        snapshot?.let {querySnapshot ->
                            val workouts = fromQuerySnapshot(querySnapshot)
                            mergeExerciseDetailsAll(workouts)
                            trySend(HandlerResult(null, workouts))
                        }
                    }
                workoutsListener
            }
            // Suspends until the collecting coroutine is cancelled, so refreshModels keeps
            // delivering updates and does not return on its own.
            awaitClose {
                registration?.remove()
            }

        }.collect(ResultCollector(callback))
    }

    override suspend fun saveModel(
        userId: String?,
        workoutId: String?,
        callback: SingleModelCallback
    ) {
        // Both ids must be non-null, or !! throws before any query runs; this reads one workout
        // document.
        val model = FirebaseFirestore.getInstance()
            .collection(reportsPath)
            .document(userId!!)
            .collection("WORKOUT")
            .document(workoutId!!)
            .get()
            .await()

        if(model.exists()) {
            withContext(Dispatchers.Main) {
                val item = parseWorkout(model.data as HashMap<Any, Any>, model.id)
                mergeExerciseDetails(item)
                callback.onLoaded(item)
            }
        } else {
            // Unlike the found case, this callback runs on the caller's dispatcher rather than
            // being switched to Main.
            callback.onError(Throwable("Couldn't get workouts"))
        }
    }

    /**
     * An error takes precedence; otherwise the value is cast to ArrayList<Model2>, and any other
     * type throws ClassCastException.
     */
    class ResultCollector(private val callback: ModelsCallback): FlowCollector<HandlerResult> {
        override suspend fun emit(value: HandlerResult) {
            val error = value.error
            if (error != null) {
                callback.onError(error)
            } else {
                callback.onLoaded(value.value as ArrayList<Model2>)
            }
        }
    }

    // firestore
    private val reportsPath = "REPORTS"
    private val insertDateField = "InsertDT"
    /**
     * The path is rebuilt on each call, so it follows the SOCIAL_UID preference at that moment.
     */
    private fun getWorkoutsCollection() : CollectionReference {
        return FirebaseFirestore.getInstance()
            .collection(reportsPath)
            .document(getPreference("SOCIAL_UID"))
            .collection("WORKOUT")
    }

    override suspend fun loadModel(workoutId: String?, resettable: Resettable) {
        val doc = getWorkoutsCollection()
            .document(workoutId!!)
        // The delete task is not awaited, so reset runs before Firestore confirms the deletion,
        // and delete failures are not reported.
        doc.delete()

        resettable.reset()
    }

    companion object {
        /**
         * A shared slot that is never assigned within this class.
         */
        var instance: WorkoutsDR? = null
    }
}
