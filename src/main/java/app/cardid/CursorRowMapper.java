/*
 * Turns one cursor row into a NotificationPayload and appends it to the list given at
 * construction, so invoking it once per row collects every row into that list.
 */
package app.cardid;

import android.database.Cursor;

import app.ads.NotificationPayload;

import java.util.ArrayList;

import n0.Unit;
import n0.q.a.Function1;
import n0.q.b.Lambda;

public final class CursorRowMapper extends Lambda implements Function1 {
    public final ArrayList workoutRows;

    @Override
    public Object invoke(Object cursor) {
        this.invoke((Cursor) cursor);
        return Unit.INSTANCE;
    }

    /**
     * Columns 0 to 5 are read as text and column 6 as the id; the payload takes the id first, then
     * the six text columns in column order.
     */
    public final void invoke(Cursor cursor) {
        String first = cursor.getString(0);
        String second = cursor.getString(1);
        String third = cursor.getString(2);
        String fourth = cursor.getString(3);
        String fifth = cursor.getString(4);
        String sixth = cursor.getString(5);
        String id = cursor.getString(6);
        // Integer.parseInt throws NumberFormatException when column 6 is null or not a decimal
        // integer, and then nothing is added; "12" gives id 12.
        NotificationPayload payload = new NotificationPayload(Integer.parseInt(id), first, second, third, fourth, fifth, sixth);
        this.workoutRows.add(payload);
    }

    public CursorRowMapper(ArrayList workoutRows) {
        super(1);
        this.workoutRows = workoutRows;
    }
}
