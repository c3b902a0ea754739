/*
 * Builds one MusclePartModel from the cursor's current row and appends it to the list given at
 * construction. Five columns are read in order: 0 and 3 as text, and 1, 2 and 4 parsed as ints.
 */
package app.workout2;

import android.database.Cursor;

import com.sellalia.repositories.fitness.MusclePartModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusclePartRowReader extends Lambda<Unit> implements Function1<Cursor, Unit> {
    public final ArrayList $models;

    @Override
    public Unit invoke(Cursor obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "it");
        ArrayList models = this.$models;
        // A NULL in column 0 or 3 is stored as the string "null", not as null.
        String column0 = String.valueOf(cursor.isNull(0) ? null : cursor.getString(0));
        // parseInt throws NumberFormatException on a NULL, read as "null", or on non-integer text.
        // The exception ends the call before models.add, so no partial row is added.
        int column1 = Integer.parseInt(String.valueOf(cursor.isNull(1) ? null : cursor.getString(1)));
        int column2 = Integer.parseInt(String.valueOf(cursor.isNull(2) ? null : cursor.getString(2)));
        String column3 = String.valueOf(cursor.isNull(3) ? null : cursor.getString(3));
        // Column 4 is parsed inside the constructor call. Its test is written the other way round
        // but gives the same result as the other columns.
        models.add(new MusclePartModel(column0, column1, column2, column3, Integer.parseInt(String.valueOf(!cursor.isNull(4) ? cursor.getString(4) : null))));
        return Unit.INSTANCE;
    }

    public MusclePartRowReader(ArrayList arrayList) {
        super(1);
        this.$models = arrayList;
    }
}
