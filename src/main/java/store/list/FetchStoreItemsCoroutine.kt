/*
 * Coroutine body that runs the category lookup for the given category through the view model's
 * repository, publishing the resulting list into the view model's items live data.
 */
package store.list

import app.usecases.GetStoreCategoriesUseCase
import kotlinx.coroutines.CoroutineScope

internal class FetchStoreItemsCoroutine(private val viewModel: StoreItemsViewModel, private val category: String) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository
                .executeWithLiveData(
                        viewModel.storeRepository,
                        GetStoreCategoriesUseCase.GetStoreCategoriesParams(category),
                        viewModel.items)
    }
}
