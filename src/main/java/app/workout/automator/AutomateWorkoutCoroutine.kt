/*
 * Validates a workout-automation request and, when it passes, runs CreateWorkoutUseCase through
 * the view model's handler. run() checks the inputs in a fixed order and stops at the first
 * problem with a single onError message. Otherwise it settles a duration in minutes, builds
 * CreateWorkoutParams and passes the use case's result or failure to the two callbacks given at
 * construction.
 */
package app.workout.automator

import app.usecases.CreateWorkoutUseCase
import com.sellalia.repositories.fitness.ExerciseTypeModel
import com.sellalia.repositories.fitness.CategoryTypeModel
import usecase.handler.BaseUseCase

import java.util.ArrayList

/**
 * Holds one request's inputs and callbacks. run() reads the handler and the use case from
 * viewModel, so both must already be built when run is called.
 */
class AutomateWorkoutCoroutine(private val viewModel: WorkoutAutomatorViewModel,
                               private val difficulty: String,
                               private val onError: (String) -> Unit,
                               private val title: String,
                               private val exerciseTypes: ArrayList<ExerciseTypeModel>,
                               private val categories: ArrayList<CategoryTypeModel>,
                                private val durationText: String,
                               private val onSuccess: (CreateWorkoutUseCase.CreateWorkoutResult) -> Unit) {
    suspend fun run() {
        // Checks go difficulty, then title, exercise types and categories; if both difficulty and
        // title are empty, only the difficulty message is sent.
        if (difficulty.isEmpty()) {
            onError("Please choose a difficulty")
        } else {
            if (title.isEmpty()) {
                onError("Please enter a workout title")
            } else {
                if (exerciseTypes.size == 0) {
                    onError("Please choose at least one exercise type")
                } else {
                    if (categories.size == 0) {
                        onError("Please choose at lease one category")
                    } else {
                        // Every branch below overwrites this 0, because the check above guarantees
                        // at least one exercise type.
                        var durationInMinutes = 0
                        if (durationText.isEmpty()) {
                            // No duration entered: pick a random one that grows with the number of exercise types
                            when(exerciseTypes.size) {
                                // Ranges are inclusive: one type gives 4 to 6 minutes, two give 5
                                // to 7, and three or more give 6 to 9.
                                1 -> {
                                    durationInMinutes = (4..6).random()
                                }
                                2 -> {
                                    durationInMinutes = (5..7).random()
                                }
                                else -> {
                                    if (exerciseTypes.size >= 3) {
                                        durationInMinutes = (6..9).random()
                                    }
                                }
                            }
                        } else {
                            // Typed text must parse as an Int, so "12" gives 12 minutes; otherwise
                            // toInt throws NumberFormatException out of run instead of reaching
                            // onError.
                            durationInMinutes = durationText.toInt()
                        }

                        val params = CreateWorkoutUseCase.CreateWorkoutParams(exerciseTypes, title, durationInMinutes,  categories, difficulty)
                        // Success and errors are forwarded. This callback's onComplete is
                        // empty; a failing use case reaches the caller's onError with the
                        // throwable's message.
                        viewModel.repository.execute(viewModel.automateUseCase, params, object: BaseUseCase.UseCaseCallback<CreateWorkoutUseCase.CreateWorkoutResult>{
                            override fun onSuccess(response: CreateWorkoutUseCase.CreateWorkoutResult) {
                                this@AutomateWorkoutCoroutine.onSuccess(response)
                            }

                            override fun onError(t: Throwable) {
                                // A throwable with no message falls back to toString, so onError
                                // always gets non-null text.
                                this@AutomateWorkoutCoroutine.onError(t.message ?: t.toString())
                            }

                            override fun onComplete() {
                            }
                        })
                    }
                }
            }
        }
    }
}
