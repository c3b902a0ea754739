/*
 * Success callback for the booking request. It shows a notification dialog built from the returned
 * payload. It then dismisses the progress dialog that the loading callback stored in the fragment.
 */
package app.premium;

import android.app.Dialog;

import app.ads.NotificationPayload;
import app.cardid.DialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BookingSuccessAction extends Lambda<Unit> implements Function1<NotificationPayload, Unit> {
    public final BookingSubmitAction owner;

    public BookingSuccessAction(BookingSubmitAction bookingSubmitAction) {
        super(1);
        this.owner = bookingSubmitAction;
    }

    @Override
    public Unit invoke(NotificationPayload notificationModel) {
        DialogHelper.INSTANCE.showNotificationDialog(
                owner.parentAction.dateListener.fragment.requireActivity(),
                owner.parentAction.dateListener.fragment.requireContext(),
                notificationModel
        );

        // This field is null when no progress dialog was stored, in which case nothing is
        // dismissed.
        Dialog dialog = owner.parentAction.dateListener.fragment.datePickerDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
