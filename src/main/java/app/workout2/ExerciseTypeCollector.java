/*
 * Maps one Cursor row to an ExerciseTypeModel and hands it to handler.k.
 */
package app.workout2;

import android.database.Cursor;

import com.sellalia.repositories.fitness.ExerciseTypeModel;

public final class ExerciseTypeCollector extends n0.q.b.h_2 implements n0.q.a.l {
    public final n0.q.a.l handler;

    public ExerciseTypeCollector(n0.q.a.l handler) {
        super(1);
        this.handler = handler;
    }

    @Override
    public Object k(Object value) {
        Cursor cursor = (Cursor)value;
        n0.q.b.g.e(cursor, "it");
        n0.q.a.l currentHandler = this.handler;
        // Column 0 stays text and columns 1 and 2 are parsed as ints, so ("Squat", "2", "10")
        // gives ("Squat", 2, 10). A null in column 1 or 2 becomes "null" and makes parseInt throw
        // NumberFormatException.
        ExerciseTypeModel model = new ExerciseTypeModel(String.valueOf(cursor.isNull(0) ? null : cursor.getString(0)), Integer.parseInt(String.valueOf(cursor.isNull(1) ? null : cursor.getString(1))), Integer.parseInt(String.valueOf(!cursor.isNull(2) ? cursor.getString(2) : null)));
        currentHandler.k(model);
        return n0.m.a;
    }
}
