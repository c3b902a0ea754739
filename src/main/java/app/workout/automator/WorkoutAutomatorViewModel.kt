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

import e0.a.j0_2

import kotlinx.coroutines.launch

class WorkoutAutomatorViewModel : ViewModel() {
    /**
     * Exposed as read-only LiveData. The MutableLiveData behind it is what init passes to
     * executeWithLiveData.
     */
    val exerciseTypesLiveData: LiveData<LiveDataState<ExerciseTypesUseCase.ExerciseTypesResult>> = MutableLiveData()

    val repository: UseCaseHandler = UseCaseHandler.getInstance()
    /**
     * All three use cases share the same WorkoutGenerator.getInstance() result.
     */
    val exerciseTypesUseCase: ExerciseTypesUseCase =
        ExerciseTypesUseCase(WorkoutGenerator.getInstance())
    val optionsUseCase: CategoryTypesUseCase =
        CategoryTypesUseCase(WorkoutGenerator.getInstance())
    val automateUseCase = CreateWorkoutUseCase(WorkoutGenerator.getInstance())

    /**
     * Holds the category options, not a created workout.
     */
    val automateResultLiveData: LiveData<LiveDataState<CategoryTypesUseCase.OptionsResult>> = MutableLiveData()

    init {
        // Loads the exercise types first, then the category options
        viewModelScope.launch(j0_2.b_3) {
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
}
