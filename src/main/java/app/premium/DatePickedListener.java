/*
 * Drives the booking flow after a date is picked: onDateSet stores the date, installs a time
 * listener on the fragment and opens a time picker bounded by the remote-config booking hours. The
 * chosen hour is checked and sent to the availability coroutine, whose result reaches
 * BookingResultAction. On success, that action shows the appointment form, whose OK button is
 * wired to BookingSubmitAction. Date and hour travel as yyyy-MM-dd and HH strings in the two
 * shared Ref holders. Each progress dialog is kept in the fragment's datePickerDialog field so the
 * next callback can dismiss it.
 */
package app.premium;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.sellalia.R;

import app.ViewIds;
import app.cardid.DialogDismissAction;
import app.cardid.NameValidationAction;
import app.cardid.BookingTimePickerDialog;
import app.cardid.DialogHelper;
import app.usecases.SendCardsUseCase2;
import app.util.ViewUtils;
import common.ui.ButtonAdHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final OptionsFragment fragment;
    /**
     * Holds the picked date as a yyyy-MM-dd string. onDateSet writes it, and the time listener and
     * BookingResultAction read it afterwards.
     */
    public final Ref.ObjectRef<String> dateRef;
    /**
     * Holds the picked hour as a two-digit HH string, written by the time listener before the
     * availability check.
     */
    public final Ref.ObjectRef<String> timeRef;

    public DatePickedListener(OptionsFragment optionsFragment, Ref.ObjectRef<String> dateHolder,
            Ref.ObjectRef<String> timeHolder) {
        this.fragment = optionsFragment;
        this.dateRef = dateHolder;
        this.timeRef = timeHolder;
    }

    @Override
    public final void onDateSet(DatePicker datePicker,
            int year, int monthOfYear, int dayOfMonth) {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. monthOfYear is zero-based
        // as DatePicker reports it, which matches Calendar.MONTH.
        Calendar calendar = this.fragment.today;
        if (calendar != null) {
            calendar.set(1, year);
        }
        calendar = this.fragment.today;
        if (calendar != null) {
            calendar.set(2, monthOfYear);
        }
        calendar = this.fragment.today;
        if (calendar != null) {
            calendar.set(5, dayOfMonth);
        }
        // Locale.ENGLISH keeps the digits ASCII, so this string can compare equal to the today
        // string that the time listener builds the same way.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Ref.ObjectRef<String> dateHolder = this.dateRef;
        Calendar calendar2 = this.fragment.today;
        String format = sdf.format(calendar2 != null ? calendar2.getTime() : null);
        dateHolder.element = format;
        // The listener is stored on the fragment and passed to the time picker created below,
        // which calls it with the chosen hour and minute.
        this.fragment.timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                Calendar timeCalendar = fragment.currentDate;
                if (timeCalendar != null) {
                    // Only the hour is kept afterwards.
                    timeCalendar.set(Calendar.MINUTE, minute);
                }
                timeCalendar = fragment.currentDate;
                if (timeCalendar != null) {
                    timeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                }
                // HH gives the 24-hour value zero-padded, so 9 p.m. becomes "21" and 9 a.m.
                // becomes "09", which Integer.parseInt later reads as 9.
                SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
                Calendar timeCalendar2 = fragment.currentDate;
                String hour = hourFormat.format(timeCalendar2 != null ? timeCalendar2.getTime() : null);
                timeRef.element = hour;
                String pickedHour = timeRef.element;
                Date now = new Date();
                String currentHour = new SimpleDateFormat("HH", Locale.ENGLISH).format(now);
                // Picking the current hour of today does nothing.
                if (Intrinsics.areEqual(pickedHour, currentHour)) {
                    String pickedDate = dateRef.element;
                    Date nowDate = new Date();
                    String currentDay = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(nowDate);
                    if (Intrinsics.areEqual(pickedDate, currentDay)) {
                        return;
                    }
                }
                // Both bounds are inclusive: with book_start_time "9" and book_end_time "17",
                // hours 9 through 17 pass and 18 falls through to the alert below. Both
                // remote-config values must be whole numbers, or Integer.parseInt throws.
                int pickedHourValue = Integer.parseInt(timeRef.element);
                String startTime = RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE),
                        "book_start_time").asString();
                if (pickedHourValue >= Integer.parseInt(startTime)) {
                    int pickedHourValue2 = Integer.parseInt(timeRef.element);
                    String endTime = RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE),
                            "book_end_time").asString();
                    if (pickedHourValue2 <= Integer.parseInt(endTime)) {
                        BookingViewModel viewModel = (BookingViewModel) fragment.viewModel.getValue();
                        // The Ref values are copied into locals here, so the coroutine lambda
                        // captures the date and hour as they are at launch.
                        String datePicked = dateRef.element;
                        String timePicked = timeRef.element;
                        // A failed availability check only closes the progress dialog; no message
                        // is shown.
                        final class AvailabilityErrorAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
                            @Override
                            public Unit invoke(Throwable error) {
                                Dialog progressDialog = fragment.datePickerDialog;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                return Unit.INSTANCE;
                            }

                            public AvailabilityErrorAction() {
                                super(1);
                            }
                        }
                        AvailabilityErrorAction errorAction = new AvailabilityErrorAction();
                        // When a response arrives, BookingResultAction dismisses the progress
                        // dialog and either opens the booking form or shows the response message.
                        BookingResultAction resultAction = new BookingResultAction(DatePickedListener.this);
                        // Builds the same non-cancelable progress layout as the booking step,
                        // labelled "Checking Availability". It keeps the dialog in
                        // datePickerDialog so the result or error callback can dismiss it.
                        final class AvailabilityLoadingAction extends Lambda<Unit> implements Function0<Unit> {
                            @Override
                            public Unit invoke() {
                                OptionsFragment optionsFragment = fragment;
                                Activity activity = optionsFragment.requireActivity();
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                View dialogView = activity.getLayoutInflater()
                                        .inflate(R.layout.dialog_progress_without_cancel, null);
                                builder.setView(dialogView);
                                builder.setCancelable(false);
                                Dialog dialog = builder.create();
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    window.setBackgroundDrawable(new ColorDrawable(0));
                                }
                                TextView messageView = (TextView) dialogView.findViewById(ViewIds.progress_msg_desc);
                                messageView.setText("Checking Availability");
                                optionsFragment.datePickerDialog = dialog;
                                dialog.show();
                                return Unit.INSTANCE;
                            }

                            public AvailabilityLoadingAction() {
                                super(0);
                            }
                        }
                        AvailabilityLoadingAction loadingAction = new AvailabilityLoadingAction();
                        // Launched on the IO dispatcher in the view model's scope with the
                        // captured date and hour; the coroutine is given the error, result and
                        // loading callbacks.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(),
                                CoroutineStart.DEFAULT,
                                (scope, continuation) -> BookingAvailabilityCoroutineKt.bookingAvailabilityCoroutine(viewModel, datePicked, timePicked, errorAction,
                                        resultAction, loadingAction, continuation));
                        // Returning here skips the out-of-range alert below.
                        return;
                    }
                }
                // This is reached when the hour is below book_start_time or above book_end_time.
                // With 9 and 17 the alert reads "Please specify a valid time between 9:00 and
                // 17:00" and stays for two seconds.
                DialogHelper.INSTANCE.showTimedNegativeAlert(fragment.requireActivity(),
                        "Please specify a valid time between "
                        + RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "book_start_time").asString()
                        + ":00 and "
                        + RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "book_end_time").asString()
                        + ":00",
                        2000L);
            }
        };
        // The picker starts at the hour after fragment.currentDate's hour, at minute 0; for a
        // current hour of 14 it starts at 15:00.
        BookingTimePickerDialog tpd = new BookingTimePickerDialog(
                this.fragment.requireContext(),
                this.fragment.timeSetListener, this.fragment.currentDate.get(Calendar.HOUR_OF_DAY) + 1, 0,
                true);
        // minHour, minMinute, maxHour and maxMinute come from the same remote-config keys that the
        // time listener checks.
        tpd.minHour = Integer.parseInt(
                RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "book_start_time").asString());
        tpd.minMinute = 0;
        tpd.maxHour = Integer.parseInt(
                RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "book_end_time").asString());
        tpd.maxMinute = 0;
        // AlertDialog creates its buttons only in show(), so getButton must come after this call.
        tpd.show();
        tpd.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(
                ResourcesCompat.getColor(this.fragment.getResources(), R.color.textColorPrimary, null));
        tpd.getButton(Dialog.BUTTON_POSITIVE).setTextColor(
                ResourcesCompat.getColor(this.fragment.getResources(), R.color.textColorPrimary, null));
    }

    /**
     * Result callback for the availability check. It holds the listener so that it, and the submit
     * chain built from it, can reach the fragment and the shared date and hour.
     */
    public static final class BookingResultAction extends Lambda<Unit>
            implements Function1<SendCardsUseCase2.ResponseValue, Unit> {
        public final DatePickedListener dateListener;

        public BookingResultAction(DatePickedListener dateListener) {
            super(1);
            this.dateListener = dateListener;
        }

        @Override
        public Unit invoke(SendCardsUseCase2.ResponseValue state) {
            // The progress dialog from the availability check is closed first, whether or not the
            // slot is free.
            Dialog progressDialog = dateListener.fragment.datePickerDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (state.success) {
                String datePicked = dateListener.dateRef.element;
                String timePicked = dateListener.timeRef.element;
                Context context = dateListener.fragment.requireContext();
                Activity activity = dateListener.fragment.requireActivity();
                // The submit action gets this callback and the response, so it can later read the
                // booking fields and reach the fragment through dateListener.
                BookingSubmitAction positiveAction = new BookingSubmitAction(this, state);
                NoOpAction2 negativeAction = NoOpAction2.INSTANCE;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_appointment, null);
                builder.setView(dialogView);
                // Not cancelable, so back presses and outside taps leave the form open.
                builder.setCancelable(false);
                try {
                    // builder.show creates and shows the dialog in one call. The rest of the setup
                    // is inside the try, so a failure is logged and the remaining setup is
                    // skipped.
                    AlertDialog dialog = builder.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    // With timePicked "15", the last line reads "Booking Date: <date> at 15:00".
                    String message = "<h3>BOOKING AVAILABLE!</h3><br><b><font color='red'>Please ensure that the below information is filled and up to date before confirming</font></b><br><br>Booking Date: "
                            + datePicked + " at " + timePicked + ":00<br>";
                    TextView descView;
                    Spanned spanned;
                    // Html.fromHtml with a flags argument exists from API 24; older releases use
                    // the one-argument form.
                    if (Build.VERSION.SDK_INT >= 24) {
                        descView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                        spanned = Html.fromHtml(message, 63);
                    } else {
                        descView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                        spanned = Html.fromHtml(message);
                    }
                    // After the message is set, the name and phone fields are prefilled from the
                    // preferences that BookingSubmitAction saves, so a repeat booking shows the
                    // last details entered.
                    descView.setText(spanned);
                    ((TextInputEditText) dialogView.findViewById(ViewIds.name_tie))
                            .setText(ViewUtils.getPreference("SOCIAL_DISPLAY_NAME"));
                    ((TextInputEditText) dialogView.findViewById(ViewIds.phone_tie))
                            .setText(ViewUtils.getPreference("SOCIAL_PHONE_NUMBER"));
                    // Cancel goes through DialogDismissAction with the dialog and the no-op
                    // action. OK goes through NameValidationAction with the form view, the dialog
                    // and the submit action.
                    ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.appointment_dialog_alert_cancel_mb),
                            new DialogDismissAction(dialog, negativeAction));
                    ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.appointment_dialog_alert_ok_mb),
                            new NameValidationAction(dialogView, dialog, positiveAction));
                } catch (Exception e) {
                    ViewUtils.logException(e);
                }
            } else {
                // When the check fails, the response's own message is shown for 2.5 seconds.
                DialogHelper.INSTANCE.showTimedNegativeAlert(dateListener.fragment.requireActivity(), state.message, 2500L);
            }
            return Unit.INSTANCE;
        }
    }
}
