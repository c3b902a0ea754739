/*
 * A no-argument callback that asks the fragment to show its date picker each time it runs.
 */
package app.premium

/**
 * The booking button of the Options tab: opens the booking date picker, from which the hour, the
 * availability check and the appointment form follow.
 */
class BookingAction(private val fragment: OptionsFragment, private val maxBookingCount: Int) : () -> Unit {
    override fun invoke() {
        fragment.showDatePicker()
    }
}
