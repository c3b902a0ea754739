/*
 * Starts a LiveStatsUseCase request through the shared handler when the view model is created.
 * Each response is spread over separate LiveData fields for the Home tab's observers.
 */
package app.gym.crowd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecases.LiveStatsUseCase
import com.sellalia.base.MediaAdapter
import com.sellalia.repositories.LiveStatsDataRepository
import kotlinx.coroutines.launch
import usecase.handler.BaseUseCase
import usecase.handler.UseCaseHandler

/**
 * The Home tab's data: each live stats reading of the gym, split into what each part of the page
 * shows (media pages, open/closed status, the crowd now, whether it is crowded, the crowd chart).
 */
class MainPageViewModel : ViewModel() {
    @JvmField
    val mediaItemsLiveData = MutableLiveData<ArrayList<MediaAdapter.MediaAdapterObject>?>()
    @JvmField
    val title = MutableLiveData<String?>()
    @JvmField
    val pageIndex = MutableLiveData<Int>()
    @JvmField
    val hasData = MutableLiveData<Boolean>()
    @JvmField
    val subtitle = MutableLiveData<String>()
    @JvmField
    val extras = MutableLiveData<LiveStatsUseCase.Response>()

    private val liveStatsUseCase = LiveStatsUseCase(
        LiveStatsDataRepository.instance ?: LiveStatsDataRepository().also { LiveStatsDataRepository.instance = it })
    private val useCaseHandler = UseCaseHandler.instance ?: UseCaseHandler().also { UseCaseHandler.instance = it }

    init {
        viewModelScope.launch {
            useCaseHandler.execute(liveStatsUseCase, LiveStatsUseCase.Request(),
                object : BaseUseCase.UseCaseCallback<LiveStatsUseCase.Response> {
                    override fun onSuccess(response: LiveStatsUseCase.Response) {
                        mediaItemsLiveData.value = response.mediaAds
                        // Every successful response turns the media pager back to the first page.
                        pageIndex.value = 0
                        title.value = response.scheduleMessage
                        subtitle.value = response.currentCrowdCount
                        // hasData holds response.isCrowded, not whether any data arrived.
                        hasData.value = response.isCrowded
                        // setValue notifies active observers at once, in the order of these lines,
                        // so an extras observer finds the other fields already set. setValue also
                        // has to be called on the main thread.
                        extras.value = response
                    }

                    override fun onError(t: Throwable) {
                        // On error only the media list is cleared; title, subtitle, the crowd flag
                        // and extras keep their last values.
                        mediaItemsLiveData.value = null
                    }
                })
        }
    }

    override fun onCleared() {
        useCaseHandler.runUseCase(liveStatsUseCase)
    }
}
