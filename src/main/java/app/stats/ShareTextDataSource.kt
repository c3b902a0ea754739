/*
 * Offers arrive through a BundlesDataCallback and share text through a ShareTextListener; clear
 * releases what loadBundles holds.
 */
package app.stats

/** The gym's offers (bundles) and the text that asks for one. */
interface ShareTextDataSource {
    fun loadBundles(callback: BundlesDataCallback)

    fun shareText(details: ShareTextDetails, title: String, text: String, callback: ShareTextListener)

    fun clear()
}
