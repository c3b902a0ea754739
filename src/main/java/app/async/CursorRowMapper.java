/*
 * Turns the current row of a database cursor into a notification payload and appends it to a list
 * supplied by the creator, so repeated calls collect rows in the order they are visited. The list
 * is held by reference, so the creator sees every payload that is appended.
 */
package app.async;

import android.database.Cursor;

import app.ads.NotificationPayload;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CursorRowMapper extends Lambda<Unit> implements Function1<Cursor, Unit> {
    public final ArrayList rows;

    @Override
    public Unit invoke(Cursor cursorRow) {
        Cursor notificationCursor = (Cursor) cursorRow;
        Intrinsics.checkNotNullParameter(notificationCursor, "cursor");
        // Columns are read by position 0 through 6, so the query must select them in that order; a
        // null in any column throws before anything is added.
        String id = notificationCursor.getString(0);
        Intrinsics.checkNotNull(id);
        String title = notificationCursor.getString(1);
        Intrinsics.checkNotNull(title);
        String message = notificationCursor.getString(2);
        Intrinsics.checkNotNull(message);
        String msg_id = notificationCursor.getString(3);
        Intrinsics.checkNotNull(msg_id);
        String image = notificationCursor.getString(4);
        Intrinsics.checkNotNull(image);
        String created = notificationCursor.getString(5);
        Intrinsics.checkNotNull(created);
        String created_at = notificationCursor.getString(6);
        Intrinsics.checkNotNull(created_at);
        // Column 6 is parsed as an int and passed first, e.g. "42" becomes 42; a non-numeric value
        // throws NumberFormatException and no payload is added.
        this.rows.add(new NotificationPayload(Integer.parseInt(created_at), id, title, message, msg_id, image, created));
        return Unit.INSTANCE;
    }

    public CursorRowMapper(ArrayList rows) {
        super(1);
        this.rows = rows;
    }
}
