package app.store.itemdetails

import app.usecases.GetStoreItemUseCase

/**
 * Loads one store item by id; the result is posted to storeItemLiveData, not returned.
 */
internal class FetchStoreItemCoroutine(private val viewModel: StoreItemDetailsViewModel, private val itemId: String) {
    suspend operator fun invoke() {
        viewModel.useCaseHandler
                .executeWithLiveData(viewModel.getStoreItemUseCase,
                        GetStoreItemUseCase.GetStoreItemParams(itemId),
                        viewModel.storeItemLiveData)
    }
}
