/*
 * Wires an exercise screen's use cases to shared singletons and runs the add-to-workout flow
 * through the common use-case handler. submitExercise runs LoadExercisesUseCase with the workout
 * and the exercise. On success it may save the workout with its new exercise list to
 * UserWorkoutsCollection before calling the screen back.
 */
package app.exercise.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecases.ExerciseStatsUseCase
import app.usecases.FetchWorkoutsUseCase
import app.usecases.LoadExerciseUseCase
import app.usecases.LoadExercisesUseCase
import app.usecases.ReportExerciseUseCase
import app.workout.ExerciseRepository
import app.workout.WorkoutHistoryDR
import app.workout.WorkoutsDR
import com.sellalia.firebase.collections.UserWorkoutsCollection
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.repositories.fitness.Model2
import kotlinx.coroutines.launch
import usecase.handler.BaseUseCase
import usecase.handler.UseCaseHandler

/**
 * An exercise's screen data: its history, the user's workouts, similar exercises, reporting,
 * adding it to a workout and contributing it to the shared library. Shares the app's use-case
 * handler and data sources.
 */
class ExerciseDetailsViewModel : ViewModel() {
    /**
     * Each of these takes the process-wide instance, creating and storing it on first use, so
     * every view model shares one handler and one set of data sources.
     */
    val repository = UseCaseHandler.instance ?: UseCaseHandler().also { UseCaseHandler.instance = it }
    private val exercises = ExerciseRepository.instance ?: ExerciseRepository().also { ExerciseRepository.instance = it }
    val exerciseStatsUsecase =
        ExerciseStatsUseCase(WorkoutHistoryDR.instance ?: WorkoutHistoryDR().also { WorkoutHistoryDR.instance = it })
    val fetchWorkoutsUseCase = FetchWorkoutsUseCase(WorkoutsDR.instance ?: WorkoutsDR().also { WorkoutsDR.instance = it })
    val loadExerciseUseCase = LoadExerciseUseCase(exercises)
    val reportExerciseUseCase = ReportExerciseUseCase(exercises)
    private val loadExercisesUseCase = LoadExercisesUseCase(exercises)

    /**
     * Adds exercise to workout (kept in the exercise library); when active, the workout is saved
     * with it. onSuccess gets the result; when the exercise was new to the library (updated),
     * onUpdated gets it afterwards.
     */
    fun submitExercise(
        active: Boolean,
        workout: Model2?,
        exercise: ExerciseModel,
        onError: (Throwable) -> Unit,
        onSuccess: (LoadExercisesUseCase.LoadExercisesResult) -> Unit,
        onUpdated: (LoadExercisesUseCase.LoadExercisesResult) -> Unit
    ) = viewModelScope.launch {
        repository.execute(loadExercisesUseCase, LoadExercisesUseCase.LoadExercisesParams(workout, exercise),
            object : BaseUseCase.UseCaseCallback<LoadExercisesUseCase.LoadExercisesResult> {
                override fun onSuccess(response: LoadExercisesUseCase.LoadExercisesResult) {
                    // Only an active, non-null workout is saved. The saved model copies the
                    // workout's fields but takes its exercise list from the response. The save's
                    // callback is empty, so nothing waits for its result.
                    if (active && workout != null) UserWorkoutsCollection.save(UserWorkoutsCollection.Model(workout.name,
                        workout.comment, workout.meGym, workout.workoutPlan, workout.workoutPlanImg, response.exercises,
                        workout.timer), 0, workout.documentId) {}
                    // onSuccess always comes before onUpdated, and onUpdated runs only when
                    // response.updated is true.
                    onSuccess(response)
                    if (response.updated) onUpdated(response)
                }

                override fun onError(t: Throwable) {
                    // On failure only onError runs: nothing is saved and neither success callback
                    // fires.
                    onError(t)
                }
            })
    }

    /** Shares the user's new exercise with the library. */
    fun contributeExercise(model: ExerciseModel) = updateExerciseInfo(model)
}
