/*
 * Error callback for the booking request. It reaches the fragment through the owning submit action
 * and dismisses the progress dialog stored there, if any. It then shows a two-second negative
 * alert asking the user to try again.
 */
package app.premium;

import android.app.Dialog;

import app.cardid.DialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BookingErrorAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final BookingSubmitAction owner;

    public BookingErrorAction(BookingSubmitAction bookingSubmitAction) {
        super(1);
        this.owner = bookingSubmitAction;
    }

    @Override
    public Unit invoke(Throwable error) {
        Dialog dialog = owner.parentAction.dateListener.fragment.datePickerDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        DialogHelper.INSTANCE.showTimedNegativeAlert(owner.parentAction.dateListener.fragment.requireActivity(), "Something went wrong, please try again", 2000L);
        return Unit.INSTANCE;
    }
}
