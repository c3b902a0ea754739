/*
 * Starts loading workouts as soon as the view model is created. The init block launches
 * executeWithLiveData on the IO dispatcher, passing a Resource use case over the shared WorkoutsDR
 * instance and workoutsState as the LiveData to use.
 */
package app.garbevel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecases.DocumentUseCase
import app.usecases.Resource
import app.workout.WorkoutsDR
import com.sellalia.repositories.fitness.Model2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usecase.handler.UseCaseHandler
import usecase.handler.LiveDataState

class GarbeVelViewModel : ViewModel() {
    /**
     * Reuses the process-wide UseCaseHandler, creating and storing one on first use.
     */
    val repository = UseCaseHandler.instance ?: UseCaseHandler().also { UseCaseHandler.instance = it }
    private val usecase = Resource(WorkoutsDR.instance ?: WorkoutsDR().also { WorkoutsDR.instance = it })


    /**
     * Depends on the line above having set WorkoutsDR.instance. If this declaration came first on
     * a fresh start, the !! would throw.
     */
    val workoutsUsecase = DocumentUseCase(WorkoutsDR.instance!!)


    @JvmField val workoutsState: Lazy<LiveData<Any>> = lazy {
        MutableLiveData<Any>()
    }

    init {
        // Reading workoutsState.value creates the lazy MutableLiveData here. The unchecked cast
        // assumes its values are LiveDataState<Resource.Success>.
        viewModelScope.launch(Dispatchers.IO) {
            repository.executeWithLiveData(
                usecase, Resource.RequestValues(),
                workoutsState.value as LiveData<LiveDataState<Resource.Success>>
            )
        }
    }
}
