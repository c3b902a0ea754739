/*
 * Coroutine body that runs the single-item lookup for the given id through the view model's
 * repository, publishing the result into its state live data.
 */
package app.store.itemdetails

import app.usecases.GetStoreItemUseCase
import kotlinx.coroutines.CoroutineScope

internal class FetchStoreItemCoroutine(private val viewModel: CatalogViewModel, private val itemId: String) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository
                .executeWithLiveData(viewModel.orderRepository,
                        GetStoreItemUseCase.GetStoreItemParams(itemId),
                        viewModel.state)
    }
}
