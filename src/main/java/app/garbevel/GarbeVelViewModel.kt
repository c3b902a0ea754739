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

class GarbeVelViewModel : ViewModel() {
    private val repository = UseCaseHandler.getInstance()
    private val usecase = Resource(WorkoutsDR.getInstance())


    private val workoutsUsecase = DocumentUseCase<Model2>(WorkoutsDR.getInstance())


    /**
     * Held as LiveData<Any> but created as MutableLiveData, so executeWithLiveData can post
     * results into it.
     */
    private val workoutsLiveData: LiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    init {
        // The load starts once, when the ViewModel is created. It runs on the IO dispatcher and is
        // cancelled with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            repository.executeWithLiveData(
                usecase, Resource.RequestValues(),
                workoutsLiveData
            )
        }
    }
}
