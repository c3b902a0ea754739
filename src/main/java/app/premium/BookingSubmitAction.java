/*
 * Submit callback for the booking confirmation form. It takes the entered name and mobile number,
 * saves both to preferences so the next form is prefilled, and launches the add-booking coroutine.
 * The booking details come from the availability response this action was built with. The three
 * sibling callbacks it creates reach the fragment back through this object's parentAction.
 */
package app.premium;

import androidx.lifecycle.ViewModelKt;

import app.usecases.SendCardsUseCase2;
import app.util.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BookingSubmitAction extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final DatePickedListener.BookingResultAction parentAction;
    public final SendCardsUseCase2.ResponseValue booking;

    public BookingSubmitAction(DatePickedListener.BookingResultAction bookingResultAction, SendCardsUseCase2.ResponseValue responseValue) {
        super(2);
        this.parentAction = bookingResultAction;
        this.booking = responseValue;
    }

    @Override
    public Unit invoke(String fullName, String mobileNumber) {
        String phoneNumber;
        // The name and number are saved before the request is sent, so the values stay stored even
        // if the booking then fails.
        ViewUtils.putPreference(fullName, "SOCIAL_DISPLAY_NAME");
        // Numbers without an international prefix get the +961 country code.
        if (StringsKt.startsWith(mobileNumber, "+", false) || StringsKt.startsWith(mobileNumber, "00", false)) {
            phoneNumber = mobileNumber;
        } else {
            // For example, "123" becomes "+961123", while "00123" or "+123" is kept exactly as
            // typed.
            phoneNumber = "+961" + mobileNumber;
        }
        ViewUtils.putPreference(phoneNumber, "SOCIAL_PHONE_NUMBER");
        BookingViewModel value = (BookingViewModel) parentAction.dateListener.fragment.viewModel.getValue();
        String extra1 = booking.extra1;
        String extra2 = booking.extra2;
        String documentId = booking.documentId;
        String cardIds = booking.cardIds;

        BookingErrorAction bookingErrorAction = new BookingErrorAction(this);
        BookingSuccessAction bookingSuccessAction = new BookingSuccessAction(this);
        BookingLoadingAction bookingLoadingAction = new BookingLoadingAction(this);

        // The coroutine runs on the IO dispatcher inside the view model's scope, so it is
        // cancelled along with that scope. It is given the booking fields, the normalized number
        // and the error, success and loading callbacks.
        BuildersKt.launch(ViewModelKt.getViewModelScope(value), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> AddBookingCoroutine2Kt.addBookingCoroutine(value, extra1, extra2, documentId, cardIds, fullName, phoneNumber,
                        bookingErrorAction, bookingSuccessAction, bookingLoadingAction, continuation));
        return Unit.INSTANCE;
    }
}
