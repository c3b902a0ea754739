package app.async;

import android.database.Cursor;

import app.ads.NotificationPayload;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import n0.q.b.g;

/**
 * Turns cursor rows into notifications.
 */
public final class CursorRowMapper extends Lambda implements Function1 {
    public final ArrayList rows;

    @Override
    public Object invoke(Object cursorRow) {
        Cursor notificationCursor = (Cursor) cursorRow;
        g.e(notificationCursor, "cursor");
        // Columns are read by position 0 to 6, so the query must select them in exactly this
        // order.
        String id = notificationCursor.getString(0);
        g.c(id);
        String title = notificationCursor.getString(1);
        g.c(title);
        String message = notificationCursor.getString(2);
        g.c(message);
        String msg_id = notificationCursor.getString(3);
        g.c(msg_id);
        String image = notificationCursor.getString(4);
        g.c(image);
        String created = notificationCursor.getString(5);
        g.c(created);
        String created_at = notificationCursor.getString(6);
        g.c(created_at);
        // Column 6 must hold a decimal integer string; anything else makes Integer.parseInt throw
        // NumberFormatException.
        this.rows.add(new NotificationPayload(Integer.parseInt(created_at), id, title, message, msg_id, image, created));
        return Unit.INSTANCE;
    }

    public CursorRowMapper(ArrayList rows) {
        super(1);
        this.rows = rows;
    }
}
