/*
 * Shows a time picker dialog that keeps the chosen time within optional inclusive bounds and uses
 * the accepted time, in the locale's short style, as the dialog title. The constructor reaches the
 * dialog's private mTimePicker through reflection and registers this object as its change
 * listener, so wheel changes pass through onTimeChanged. That method rejects an out-of-range time
 * by pushing the picker back to the last accepted values held in hour and minute.
 */
package app.cardid;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Calendar;

public final class BookingTimePickerDialog extends TimePickerDialog {
    public int hour;
    /**
     * Bounds compare the hour first, then the minute only within the boundary hour. With these
     * defaults nothing is rejected, because picker hours never go below 0 or above 23.
     */
    public int minHour = -1;
    public int minMinute = -1;
    public int maxHour = 25;
    public int maxMinute = 25;
    public final Calendar now = Calendar.getInstance();
    public int minute;
    public final DateFormat timeFormat;

    public BookingTimePickerDialog(Context ctx, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(ctx, callBack, hourOfDay, minute, is24HourView);
        this.hour = hourOfDay;
        this.minute = minute;
        // For example "9:30 PM", depending on the locale.
        DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.SHORT);
        this.timeFormat = timeInstance;
        // If the superclass has no mTimePicker field or it can't be read, the exception is
        // swallowed and the listener is not registered.
        try {
            // look up the "mTimePicker" field reflectively and register this dialog as its listener
            Class<?> classForCtx = getClass();
            Class<?> superclass = classForCtx != null ? classForCtx.getSuperclass() : null;
            Field field = superclass != null ? superclass.getDeclaredField("mTimePicker") : null;
            if (field != null) {
                field.setAccessible(true);
            }
            TimePicker picker = (TimePicker) (field != null ? field.get(this) : null);
            if (picker != null) {
                picker.setOnTimeChangedListener(this);
            }
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        boolean validHour = true;
        // Example: with minHour 9 and minMinute 30, 9:15 is rejected, while 9:30 and 10:05 pass.
        if (hourOfDay < this.minHour || (hourOfDay == this.minHour && minute < this.minMinute)) {
            validHour = false;
        }
        if (hourOfDay > this.maxHour || (hourOfDay == this.maxHour && minute > this.maxMinute)) {
            validHour = false;
        }
        if (validHour) {
            this.hour = hourOfDay;
            this.minute = minute;
        }
        // For a rejected time this moves the wheels back to the stored values; for an accepted one
        // it just restates them.
        updateTime(this.hour, this.minute);
        // The date part stays at construction time.
        this.now.set(Calendar.HOUR_OF_DAY, this.hour);
        this.now.set(Calendar.MINUTE, this.minute);
        String format = this.timeFormat.format(this.now.getTime());
        setTitle(format);
    }
}
