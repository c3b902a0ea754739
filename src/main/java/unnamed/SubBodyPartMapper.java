/*
 * Maps one Cursor row to a SubBodyPartModel and appends it to an ArrayList the caller owns; kinds
 * 0 and 1 run the same code. Column 0 is passed as text and column 1 is parsed as an int, so a row
 * holding "12" in column 1 yields 12.
 */
package unnamed;

import android.database.Cursor;

import com.sellalia.repositories.fitness.SubBodyPartModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubBodyPartMapper extends Lambda<Unit> implements Function1<Cursor, Unit> {
    // Selects which of the merged callbacks runs.
    public final int kind;
    public final Object list;

    @Override
    public final Unit invoke(Cursor o) {
        int i = this.kind;
        // s stays null, so a null column 1 becomes the text "null" through String.valueOf and
        // Integer.parseInt throws NumberFormatException; a null column 0 likewise becomes the text
        // "null".
        String s = null;
        if (i != 0) {
            if (i != 1) {
                // Any kind other than 0 or 1 reaches throw null and raises a NullPointerException.
                throw null;
            }
            Cursor cursor = (Cursor) o;
            ((ArrayList) list)
                    .add(new SubBodyPartModel(String.valueOf(cursor.isNull(0) ? null : cursor.getString(0)),
                    Integer.parseInt(String.valueOf(!cursor.isNull(1) ? cursor.getString(1) : s))));
            return Unit.INSTANCE;
        }
        Cursor cursor = (Cursor) o;
        ((ArrayList) list)
                .add(new SubBodyPartModel(String.valueOf(cursor.isNull(0) ? null : cursor.getString(0)),
                Integer.parseInt(String.valueOf(!cursor.isNull(1) ? cursor.getString(1) : s))));
        return Unit.INSTANCE;
    }

    public SubBodyPartMapper(int i1, Object o) {
        super(1);
        kind = i1;
        // The list is kept as Object and cast to ArrayList for each row, so the caller reads the
        // results from the list it passed in.
        list = o;
    }
}
