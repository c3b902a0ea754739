/*
 * Fetches the user's workout history through the view model's repository and flattens it into one
 * list with two row types. Each fetched workout yields two ObjectModel entries: a type 1 header
 * built from its name, plan and plan image, then a type 2 entry wrapping the workout itself. The
 * mapped list goes to onSuccess, failures go to onError, and the use case's start notice goes to
 * onComplete.
 */
package app.workout.history

import app.usecases.WorkoutHistoryFetch
import com.sellalia.firebase.collections.UserWorkoutsCollection
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.repositories.fitness.Model2
import usecase.handler.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FetchHistoryWorkoutsJob(
    private val viewModel: WorkoutHistoryViewModel,
    private val onError: (Throwable) -> Unit,
    private val onComplete: () -> Unit,
    private val onSuccess: (MutableList<UserWorkoutsCollection.ObjectModel>) -> Unit
) {
    suspend fun run() {
        viewModel.repository.execute(viewModel.workoutStore,
            WorkoutHistoryFetch.FetchParams(false),
            object : BaseUseCase.UseCaseCallback<WorkoutHistoryFetch.FetchResponse> {
                override fun onSuccess(response: WorkoutHistoryFetch.FetchResponse) {
                    // For three fetched workouts the list holds six entries, alternating header
                    // and workout, and an empty response gives an empty list.
                    val mapped = mutableListOf<UserWorkoutsCollection.ObjectModel>()
                    // Each workout is listed as a header row (type 1) followed by the workout itself (type 2)
                    response.workouts.forEach {
                        val workoutPlanName = it.name
                        val workoutPlan = it.workoutPlan
                        val workoutPlanImg = it.workoutPlanImg
                        // The header copies only the name, plan and image; the other Model2 fields
                        // take fixed values such as an empty exercise map and a null last
                        // argument.
                        val workout = UserWorkoutsCollection.ObjectModel(
                            type = 1,
                            model2 = Model2(
                                "0",
                                workoutPlanName,
                                "",
                                false,
                                workoutPlan,
                                workoutPlanImg,
                                HashMap<String, ExerciseModel>(),
                                "",
                                null
                            )
                        )
                        mapped.add(workout)
                        val exercises = UserWorkoutsCollection.ObjectModel(type = 2, model2 = it)
                        mapped.add(exercises)
                    }
                    // The list is handed over as mutable, so the receiver may change it.
                    onSuccess.invoke(mapped)
                }

                override fun onError(t: Throwable) {
                    onError.invoke(t)
                }

                override fun onStarted() {
                    onComplete.invoke()
                }
            })
    }

    /** Runs the fetch in scope, on the main thread: the handlers change the views. */
    fun start(scope: CoroutineScope) = scope.launch(Dispatchers.Main) { run() }
}
