/*
 * onSuccess carries the card ids and the booker; onError carries the failure.
 */
package app.stats

/** How a booking ended: the day's card ids with this card, and who booked. */
interface SendCardsListener {
    fun onSuccess(cardIds: String, mobileNumber: String, fullName: String)

    fun onError(t: Throwable)
}
