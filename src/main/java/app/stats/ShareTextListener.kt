/*
 * Gets the finished share text as a single string.
 */
package app.stats

/** The text to share for an offer. */
interface ShareTextListener {
    fun onTextReceived(sharedText: String)
}
