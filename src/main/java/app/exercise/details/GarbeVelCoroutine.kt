/*
 * Fetches every workout and keeps only those that do not yet include the given exercise, so the
 * caller can offer them as places to add it. Filtering runs inside the success callback and builds
 * two parallel lists, where workoutNames[i] is the name of workouts[i]. Errors are forwarded
 * unchanged.
 */
package app.exercise.details

import androidx.lifecycle.viewModelScope
import app.usecases.FetchWorkoutsUseCase
import com.sellalia.repositories.fitness.Model2
import kotlinx.coroutines.launch
import usecase.handler.BaseUseCase

fun ExerciseDetailsViewModel.getGarbeVel(onError: (t:Throwable) -> Unit, exerciseId:String,
                                           onSuccess: (workouts: ArrayList<Model2>, workoutNames: ArrayList<String>) -> Unit) = viewModelScope.launch {
    
    repository.execute(fetchWorkoutsUseCase, FetchWorkoutsUseCase.FetchWorkoutsParams(), object: BaseUseCase.UseCaseCallback<FetchWorkoutsUseCase.FetchWorkoutsResult>{
        override fun onSuccess(response: FetchWorkoutsUseCase.FetchWorkoutsResult) {
            val workouts = ArrayList<Model2>()
            val workoutNames = ArrayList<String>()
            // only offer workouts that don't already contain this exercise
            for (workout in response.workouts) {
                // The check is by key in the workout's exercises map, so for exerciseId "abc" a
                // workout whose map has key "abc" is skipped.
                if (!workout.exercises.containsKey(exerciseId)) {
                    workouts.add(workout)
                    workoutNames.add(workout.name)
                }
            }
            // Both lists may be empty when every workout already holds the exercise.
            onSuccess(workouts, workoutNames)
        }

        override fun onError(t: Throwable) {
            onError(t)
        }

        override fun onComplete() {

        }
    })
}
