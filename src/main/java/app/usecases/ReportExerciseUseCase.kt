/*
 * Passes the request's ExerciseModel to the data source's fetchExercise. The text that comes back
 * through MessageCallback becomes a ResponseValue for the use case callback.
 */
package app.usecases

import app.exercises.ExerciseDataSource
import app.exercises.MessageCallback
import com.sellalia.fitness.exercises.ExerciseModel
import usecase.handler.BaseUseCase

/**
 * Reports an exercise as unfit. The response carries the text that confirms the report.
 */
class ReportExerciseUseCase(private val dataSource: ExerciseDataSource) :
    BaseUseCase<ReportExerciseUseCase.RequestValues, ReportExerciseUseCase.ResponseValue>() {

    /**
     * If callback is null when the text arrives, nothing is delivered.
     */
    override suspend fun execute(requestValues: RequestValues) =
        dataSource.fetchExercise(requestValues.exercise, MessageCallback { callback?.onSuccess(ResponseValue(it)) })

    override fun cancel() = dataSource.clear()

    class RequestValues(val exercise: ExerciseModel) : BaseUseCase.RequestValues

    class ResponseValue(val reported: String) : BaseUseCase.ResponseValues
}
