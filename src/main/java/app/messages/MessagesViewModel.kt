/*
 * Exposes a messages LiveData backed by a MessagesUseCase. On creation it reuses or creates the
 * shared UseCaseHandler and MessagesDataRepository instances and builds the use case on that
 * repository. It then starts one run on the IO dispatcher and passes messages to the handler to
 * fill.
 */
package app.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecases.MessagesUseCase
import com.sellalia.repositories.MessagesDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usecase.handler.LiveDataState
import usecase.handler.UseCaseHandler

class MessagesViewModel: ViewModel(){

    private val executor: UseCaseHandler
    private val messagesUseCase: MessagesUseCase
    val messages: LiveData<LiveDataState<MessagesUseCase.ResponseValue>>

    /**
     * The null checks create each instance only when none exists yet, so later view models share
     * the same handler and repository.
     */
    init{
        if (UseCaseHandler.instance == null) {
            UseCaseHandler.instance = UseCaseHandler()
        }
        executor = UseCaseHandler.instance!!

        if(MessagesDataRepository.instance == null){
            MessagesDataRepository.instance = MessagesDataRepository()
        }
        messagesUseCase = MessagesUseCase(MessagesDataRepository.instance!!)

        // Assigned before the launch below so the coroutine, which may start at once on another
        // thread, never reads an unset messages.
        messages = MutableLiveData()

        viewModelScope.launch(Dispatchers.IO) {
            executor.executeWithLiveData(messagesUseCase, MessagesUseCase.RequestValues(), messages)
        }

    }

    override fun onCleared() {
        executor.runUseCase(messagesUseCase)

    }
}
