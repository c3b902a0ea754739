package store.list

import app.usecases.GetStoreCategoriesUseCase

/**
 * Loads store entries for one category; the result is posted to storeCategoriesLiveData, not
 * returned.
 */
internal class FetchStoreItemsCoroutine(private val viewModel: StoreViewModel, private val category: String) {
    suspend operator fun invoke() {
        viewModel.useCaseHandler
                .executeWithLiveData(
                        viewModel.getStoreCategoriesUseCase,
                        GetStoreCategoriesUseCase.GetStoreCategoriesParams(category),
                        viewModel.storeCategoriesLiveData)
    }
}
