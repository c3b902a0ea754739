/*
 * onSuccess gets one StoreRepository.StoreItem; onError gets the failure.
 */
package app.stats

/** One store item read by its id. */
interface GetStoreItemListener {
    fun onSuccess(storeItem: StoreRepository.StoreItem)

    fun onError(t: Throwable)
}
