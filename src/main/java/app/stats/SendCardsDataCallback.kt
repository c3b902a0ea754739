/*
 * Gets one availability outcome through onResult, or onError when the check itself fails; extra1
 * and extra2 may be null.
 */
package app.stats

/** The answer of an availability check: bookable or not, the day's document and card ids. */
interface SendCardsDataCallback {
    fun onResult(success: Boolean, documentId: String, message: String, cardIds: String, extra1: String?, extra2: String?)

    fun onError(t: Throwable)
}
