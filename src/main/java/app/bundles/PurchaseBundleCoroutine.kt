/*
 * A suspend function object that, when invoked, passes the bundle, its total days and a Google
 * Play link built from packageName to the view model's share.
 */
package app.bundles

import app.stats.ShareTextDetails
import kotlinx.coroutines.CoroutineScope

/**
 * Asks for a bundle: its details, the total days chosen and the app's store link go out through the
 * share sheet (BundlesViewModel.share, then ShareBundleHandler).
 */
class PurchaseBundleCoroutine(
    private val viewModel: BundlesViewModel,
    private val bundle: ShareTextDetails,
    private val totalDays: String,
    private val packageName: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For packageName "com.example.app" the link ends in "details?id=com.example.app".
        viewModel.share(bundle, totalDays, "https://play.google.com/store/apps/details?id=$packageName")
    }
}
