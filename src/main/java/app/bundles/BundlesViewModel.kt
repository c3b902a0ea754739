/*
 * Loads the bundle list once when the ViewModel is created and runs share requests. Both go
 * through a shared UseCaseHandler, and each result is posted into its own LiveData state. The
 * LiveData fields are created as MutableLiveData but exposed read-only, so only the handler writes
 * to them.
 */
package app.bundles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.stats.ShareTextDetails
import app.stats.Stats
import app.usecases.BundlesUseCase
import app.usecases.ShareTextUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usecase.handler.LiveDataState
import usecase.handler.UseCaseHandler

class BundlesViewModel : ViewModel() {

    /**
     * Reuses the process-wide handler, or creates one and stores it so later callers share it.
     */
    val repository: UseCaseHandler = UseCaseHandler.instance ?: UseCaseHandler().also { UseCaseHandler.instance = it }
    val bundlesFetcher = BundlesUseCase(Stats.instance ?: Stats().also { Stats.instance = it })
    val shareUseCase = ShareTextUseCase(Stats.instance ?: Stats().also { Stats.instance = it })

    val bundlesState : LiveData<LiveDataState<BundlesUseCase.ResponseValue>> = MutableLiveData()
    val shareState : LiveData<LiveDataState<ShareTextUseCase.ShareTextResult>> = MutableLiveData()

    init {
        // The fetch runs off the main thread, and its result reaches observers through
        // bundlesState.
        viewModelScope.launch(Dispatchers.IO) {
            repository.executeWithLiveData(
                bundlesFetcher,
                BundlesUseCase.RequestValues(),
                bundlesState
            )
        }
    }

    suspend fun share(bundleItem : ShareTextDetails, shareTitle : String, shareText : String) {
        // This launches in viewModelScope on its default dispatcher, so the function returns
        // before the share finishes and the result arrives only through shareState.
        viewModelScope.launch {
            repository.executeWithLiveData(
                shareUseCase,
                ShareTextUseCase.ShareTextParams(bundleItem, shareTitle, shareText),
                shareState
            )
        }
    }

    override fun onCleared() {
        repository.runUseCase(bundlesFetcher)
    }

}
