/*
 * Success hook for DocumentsHandler's background sync; the argument must be a Firebase Timestamp
 * or null. A non-null timestamp is formatted in the default time zone with an English locale, so
 * digits and field order stay fixed. A null leaves "DB_UPDATE_DT" unchanged, but onDone still
 * runs.
 */
package app.ads;

import app.util.ViewUtils;
import com.google.firebase.Timestamp;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stores the given timestamp as the database update date, then calls the callback.
 */
public final class DateStampCallback extends Lambda implements Function1 {
    public final Function0 onDone;

    @Override
    public Object invoke(Object o) {
        Timestamp timestamp = (Timestamp) o;
        if (timestamp != null) {
            Date date = timestamp.toDate();
            String format = "yyyy-MM-dd HH:mm:ss";
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
            ViewUtils.putPreference(formatter.format(calendar.getTime()), "DB_UPDATE_DT");
        }
        onDone.invoke();
        return Unit.INSTANCE;
    }

    public DateStampCallback(Function0 onDone) {
        super(1);
        this.onDone = onDone;
    }
}
