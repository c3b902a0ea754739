/*
 * checkAvailability answers through a SendCardsDataCallback; saveBooking takes a date, an hour, a
 * document id, card ids, and the booker's name and phone, and answers through a SendCardsListener;
 * clear releases the source.
 */
package app.stats

/** The gym's bookings (BOOKINGS): whether a date and hour can still be booked, and booking it. */
interface SendCardsDataSource {
    fun checkAvailability(date: String, time: String, callback: SendCardsDataCallback)

    fun saveBooking(
        datePicked: String,
        timePicked: String,
        documentId: String,
        cardIds: String,
        fullName: String,
        phoneNumber: String,
        callback: SendCardsListener
    )

    fun clear()
}
