/*
 * Holds the workout automator's state. On creation it loads exercise types and category options
 * into two LiveData fields through a shared use-case handler. automateWorkout starts
 * AutomateWorkoutCoroutine with the screen's choices. All three use cases share one
 * WorkoutGenerator, and the handler is a process-wide instance created on first use.
 */
package app.workout.automator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.usecases.CategoryTypesUseCase
import app.usecases.CreateWorkoutUseCase
import app.usecases.ExerciseTypesUseCase
import app.workout.WorkoutGenerator
import usecase.handler.LiveDataState
import usecase.handler.UseCaseHandler

import kotlinx.coroutines.Dispatchers
import usecase.handler.BaseUseCase
import app.usecases.CreateWorkoutUseCase.CreateWorkoutResult
import com.sellalia.repositories.fitness.CategoryTypeModel
import com.sellalia.repositories.fitness.ExerciseTypeModel

import kotlinx.coroutines.launch

class WorkoutAutomatorViewModel : ViewModel() {
    val exerciseTypesLiveData: LiveData<LiveDataState<BaseUseCase.ResponseValues>> = MutableLiveData()

    /**
     * Reuses UseCaseHandler.instance or creates and stores one, so later view models get the same
     * handler.
     */
    val repository: UseCaseHandler = UseCaseHandler.instance ?: UseCaseHandler().also { UseCaseHandler.instance = it }
    /**
     * This initializer must stay first of the three use cases, because it is the one that creates
     * WorkoutGenerator.instance; the !! below would throw NullPointerException if it ran earlier.
     */
    val exerciseTypesUseCase: ExerciseTypesUseCase =
        ExerciseTypesUseCase(WorkoutGenerator.instance ?: WorkoutGenerator().also { WorkoutGenerator.instance = it })
    val optionsUseCase: CategoryTypesUseCase =
        CategoryTypesUseCase(WorkoutGenerator.instance!!)
    val automateUseCase = CreateWorkoutUseCase(WorkoutGenerator.instance!!)

    /**
     * Despite its name, init fills this field with the category options result, while
     * automateWorkout reports only through its callbacks.
     */
    val automateResultLiveData: LiveData<LiveDataState<BaseUseCase.ResponseValues>> = MutableLiveData()

    /**
     * Runs after all the property initializers above, so the handler and all three use cases exist
     * here; Dispatchers.IO keeps both loads off the main thread.
     */
    init {
        // Loads the exercise types first, then the category options
        viewModelScope.launch(Dispatchers.IO) {
            repository.executeWithLiveData(
                exerciseTypesUseCase,
                ExerciseTypesUseCase.ExerciseTypesParams(),
                exerciseTypesLiveData
            )
            repository.executeWithLiveData(
                optionsUseCase,
                CategoryTypesUseCase.OptionsParams(),
                automateResultLiveData
            )
        }
    }

    /** Checks the wizard's choices and builds a random workout from them (AutomateWorkoutCoroutine). */
    fun automateWorkout(
        exerciseTypes: ArrayList<ExerciseTypeModel>, title: String, countText: String,
        categoryTypes: ArrayList<CategoryTypeModel>, difficulty: String,
        onError: (String) -> Unit, onSuccess: (CreateWorkoutResult) -> Unit
    ) = viewModelScope.launch {
        // Constructor arguments are positional and come in a different order from this function's
        // parameters, and countText goes in as durationText. viewModelScope runs this on the main
        // dispatcher and cancels it when the view model is cleared.
        AutomateWorkoutCoroutine(this@WorkoutAutomatorViewModel, difficulty, onError, title, exerciseTypes, categoryTypes, countText, onSuccess).run()
    }
}
