/*
 * Sends an exercise report through the report use case and, on success, records the exercise's id
 * in a stored preference before handing the response's reported string to the caller.
 */
package app.exercise.details

import androidx.lifecycle.viewModelScope
import app.usecases.ReportExerciseUseCase
import com.sellalia.fitness.exercises.ExerciseModel
import app.util.ViewUtils
import kotlinx.coroutines.launch
import usecase.handler.BaseUseCase

fun ExerciseDetailsViewModel.reportExercise(exercise: ExerciseModel, onSuccess: (String) -> Unit) = viewModelScope.launch{
    repository.execute(reportExerciseUseCase, ReportExerciseUseCase.RequestValues(exercise), object: BaseUseCase.UseCaseCallback<ReportExerciseUseCase.ResponseValue>{
        override fun onSuccess(response: ReportExerciseUseCase.ResponseValue) {
            // append this exercise's id to the stored comma-separated list of reported exercises
            val reports = StringBuilder().append(ViewUtils.getPreference("Reported_Exercises")).append(',')
            reports.append(exercise.id.toString())
            ViewUtils.putPreference(reports.toString(), "Reported_Exercises")
            // The preference is written before this call, so the caller can rely on the id already
            // being stored.
            onSuccess(response.reported)
        }

        override fun onError(t: Throwable) {

        }

        override fun onComplete() {

        }
    })
}
