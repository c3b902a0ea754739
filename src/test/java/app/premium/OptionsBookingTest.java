/*
 * Drives the Options tab's booking flow, from the booking button through the date and time pickers
 * and the appointment form, and checks what lands in the BOOKINGS collection for tomorrow's date.
 * Host builds the tab inside a bare activity, and the other tests in this package reuse it. Before
 * each test a card id and user id are stored and tomorrow's date is fixed as a "yyyy-MM-dd"
 * string. pickTomorrowAtTen() chooses 10:00 on that date, and bookings() reads back every slot
 * stored for it. The tests then cover a new slot, a choice between two hours and a full hour.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.cardid.BookingTimePickerDialog;

@RunWith(AppTestRunner.class)
public class OptionsBookingTest {

    /** Hosts the Options tab as MainActivity's fourth tab does, after the app's start (AppStartup) set Remote Config's defaults. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The tab reads Remote Config values such as "premium_free", so defaults are set
            // before the fragment is created.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
            // On a recreated activity the fragment manager restores the fragment itself, so adding
            // it again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OptionsFragment()).commitNow();
            }
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test advances its own copy by one day in
     * the setup.
     */
    private final Calendar tomorrow = Calendar.getInstance();
    private String date;

    @Before
    public void linkCard() {
        FirebaseFirestore.getInstance().clearPersistence();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CARD_ID", "4411").putString("SOCIAL_UID", "u1").commit();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // The same date string is matched against the slots' "date" field in bookings() and in the
        // confirmation text.
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(tomorrow.getTime());
    }

    private Host pickTomorrowAtTen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.findViewById(R.id.booking_mb).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The time picker opens only after the date is confirmed, so the test waits until it is
        // the latest dialog.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof BookingTimePickerDialog);
        BookingTimePickerDialog timePicker = (BookingTimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(10, 0);
        timePicker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        return host;
    }

    /**
     * The query filters on date alone, and with no ordering Firestore returns documents by id, so
     * slot "a" comes before slot "b".
     */
    private List<DocumentSnapshot> bookings() throws Exception {
        QuerySnapshot snapshot = Waits.done(FirebaseFirestore.getInstance().collection("BOOKINGS").whereEqualTo("date", date).get());
        return snapshot.getDocuments();
    }

    @Test
    public void aFreeHourIsBookedWithTheAppointmentFormAndAReminder() throws Exception {
        pickTomorrowAtTen();
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.name_tie) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.name_tie)).setText("Rami Haddad");
        ((EditText) form.findViewById(R.id.phone_tie)).setText("70123456");
        form.findViewById(R.id.appointment_dialog_alert_ok_mb).performClick();

        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notification_msg_tv) != null);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notification_msg_tv)).getText().toString();
        // The confirmation shows the chosen date followed by 10:00.
        assertTrue(shown, shown.contains("Appointment Date: " + date + " 10:00"));
        Map<String, Object> booking = bookings().get(0).getData();
        // With no slot stored for that date, booking creates one holding only this card ("4411,")
        // and 9 free places.
        assertEquals("4411,", booking.get("cardIds"));
        assertEquals(9L, booking.get("available"));
        // The form's "70123456" is stored with the "+961" prefix in front.
        assertEquals("+96170123456", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("SOCIAL_PHONE_NUMBER", ""));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // the reminder, when the alarm goes off
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Waits.until(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("Don't forget your gym booking!", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // The condition lambda can't throw a checked exception, so any failure from Waits.done is
        // rethrown as an AssertionError; the loop ends once a message sits under user u1.
        Waits.until(() -> {
            try {
                return !Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u1").collection("MESSAGES").get()).getDocuments().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theBookingGoesOnThePickedHoursSlotNotTheDaysFirst() throws Exception {
        // Map.of is immutable, so it is copied into a HashMap; this lets the same fields be stored
        // again as a second slot with only the time changed.
        Map<String, Object> slot = new HashMap<>(Map.of("available", 5, "enabled", true, "max", 10, "time", "09", "date", date, "cardIds", "1,", "UpdatedDT", new Timestamp(new Date())));
        Waits.done(FirebaseFirestore.getInstance().collection("BOOKINGS").document("a").set(slot));
        slot.put("time", "10");
        Waits.done(FirebaseFirestore.getInstance().collection("BOOKINGS").document("b").set(slot));

        pickTomorrowAtTen();
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.name_tie) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name_tie)).setText("Rami Haddad");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.phone_tie)).setText("70123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.appointment_dialog_alert_ok_mb).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notification_msg_tv) != null);
        // Only the 10 o'clock slot "b" takes the booking: its cards go from "1," to "1,4411," and
        // its free places from 5 to 4, while the 09 slot stays at "1," and 5.
        assertEquals("1,4411,", bookings().get(1).get("cardIds"));
        assertEquals(4L, bookings().get(1).get("available"));
        assertEquals("1,", bookings().get(0).get("cardIds"));
        assertEquals(5L, bookings().get(0).get("available"));
    }

    @Test
    public void aFullHourIsRefused() throws Exception {
        Map<String, Object> slot = new HashMap<>();
        slot.put("available", 0);
        slot.put("enabled", true);
        slot.put("max", 10);
        slot.put("time", "10");
        slot.put("date", date);
        slot.put("cardIds", "1,2,");
        slot.put("UpdatedDT", new Timestamp(new Date()));
        // A slot for 10:00 with 0 free places and two cards already in it, stored under a
        // generated id.
        Waits.done(FirebaseFirestore.getInstance().collection("BOOKINGS").document().set(slot));

        pickTomorrowAtTen();
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc)).getText().toString().equals("The current date is full"));
        // The refusal leaves the slot untouched at 0 free places.
        assertEquals(0L, bookings().get(0).get("available"));
    }
}
