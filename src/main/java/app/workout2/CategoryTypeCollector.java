/*
 * Turns one Cursor row into a CategoryTypeModel, appends it to the shared results list and returns
 * Unit.
 */
package app.workout2;

import android.database.Cursor;

import com.sellalia.repositories.fitness.CategoryTypeModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CategoryTypeCollector extends Lambda<Unit> implements Function1<Cursor, Unit> {
    public final ArrayList results;

    public CategoryTypeCollector(ArrayList results) {
        super(1);
        this.results = results;
    }

    @Override
    public Unit invoke(Cursor value) {
        Cursor cursor = (Cursor)value;
        Intrinsics.checkNotNullParameter(cursor, "it");
        ArrayList list = this.results;
        // Column 0 is kept as text and column 1 is parsed as an int, so ("Yoga", "4") gives
        // ("Yoga", 4). A null column 0 becomes the text "null", and a null column 1 makes parseInt
        // throw NumberFormatException.
        CategoryTypeModel model = new CategoryTypeModel(String.valueOf(cursor.isNull(0) ? null : cursor.getString(0)), Integer.parseInt(String.valueOf(!cursor.isNull(1) ? cursor.getString(1) : null)));
        list.add(model);
        return Unit.INSTANCE;
    }
}
