/*
 * Loading callback for the booking request. It builds a non-cancelable progress dialog from
 * dialog_progress_without_cancel, labels it "Booking..." and shows it. The dialog is kept in the
 * fragment's datePickerDialog field, which is where the success and error callbacks later find it
 * and dismiss it.
 */
package app.premium;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sellalia.R;

import app.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BookingLoadingAction extends Lambda<Unit> implements Function0<Unit> {
    public final BookingSubmitAction owner;

    public BookingLoadingAction(BookingSubmitAction bookingSubmitAction) {
        super(0);
        this.owner = bookingSubmitAction;
    }

    @Override
    public Unit invoke() {
        OptionsFragment fragment = owner.parentAction.dateListener.fragment;
        Activity activity = fragment.requireActivity();

        View dialogView;

        TextView pleaseWaitTV;
        String message = "Booking...";

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_progress_without_cancel, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // A ColorDrawable of color 0 is fully transparent, so only the inflated layout's own
            // background is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        pleaseWaitTV = (TextView) dialogView.findViewById(ViewIds.progress_msg_desc);
        pleaseWaitTV.setText(message);

        // The dialog is stored before it is shown so the completion callbacks can dismiss it; any
        // dialog previously held in this field is no longer referenced from here.
        fragment.datePickerDialog = dialog;
        dialog.show();

        return Unit.INSTANCE;
    }
}
