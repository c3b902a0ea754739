/*
 * A two-method callback: onLoaded gets the list of ShareTextDetails, onError the failure.
 */
package app.stats

/** The offers, each time they change. */
interface BundlesDataCallback {
    fun onLoaded(bundles: ArrayList<ShareTextDetails>)

    fun onError(t: Throwable)
}
