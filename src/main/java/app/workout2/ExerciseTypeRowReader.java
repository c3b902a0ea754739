/*
 * Turns the cursor's current row into an ExerciseTypeModel and appends it to the list given at
 * construction. Each call reads one row, so the cursor must already be positioned on a row.
 */
package app.workout2;

import android.database.Cursor;

import com.sellalia.repositories.fitness.ExerciseTypeModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExerciseTypeRowReader extends Lambda implements Function1 {
    public final ArrayList $models;

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "it");
        // Columns 0 to 2 are read as text. A NULL becomes the text "null" through String.valueOf;
        // column 0 keeps it as is, but it makes parseInt throw NumberFormatException for columns 1
        // and 2, as does non-integer text such as "3.5", and the row is then not added.
        this.$models.add(new ExerciseTypeModel(String.valueOf(cursor.isNull(0) ? null : cursor.getString(0)), Integer.parseInt(String.valueOf(cursor.isNull(1) ? null : cursor.getString(1))), Integer.parseInt(String.valueOf(!cursor.isNull(2) ? cursor.getString(2) : null))));
        return Unit.INSTANCE;
    }

    public ExerciseTypeRowReader(ArrayList arrayList) {
        super(1);
        this.$models = arrayList;
    }
}
