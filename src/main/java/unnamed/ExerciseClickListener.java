/*
 * Click handler whose action depends on $id, with presenter holding a different type for each id.
 * For ids 0, 1 and 3 it is an ExerciseActions that receives the video URL through setFilter,
 * updates the exercise with its name, or removes it. For id 2 it is a ViewHolder whose table gets
 * a new set row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sellalia.fitness.exercises.ExerciseModel;

import app.workout2.ExerciseActions;
import app.workout2.ExerciseSetRow;
import app.workout2.ExerciseAdapter.ViewHolder;

public final class ExerciseClickListener implements View.OnClickListener {
    public final int $id;
    public final Object model;
    public final Object presenter;

    public ExerciseClickListener(int i, Object obj, Object obj2) {
        this.$id = i;
        this.presenter = obj;
        this.model = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$id;
        if (i == 0) {
            ((ExerciseActions) this.presenter).setFilter(String.valueOf(((ExerciseModel) this.model).getVideoUrl()));
        } else if (i == 1) {
            ((ExerciseActions) this.presenter).updateExercise((ExerciseModel) this.model, String.valueOf(((ExerciseModel) this.model).getExerciseName()));
        } else if (i == 2) {
            // The new row's index is one less than the table's child count, floored at zero. Three
            // children give 2, and an empty table gives -1, which is clamped to 0.
            int childCount = ((ViewHolder) this.presenter).setTable.getChildCount() - 1;
            if (childCount < 0) {
                childCount = 0;
            }
            ViewHolder viewHolder = (ViewHolder) this.presenter;
            TableLayout tableLayout = viewHolder.setTable;
            TextView textView = viewHolder.exerciseNameView;
            Context context = tableLayout.getContext();
            new ExerciseSetRow(tableLayout, textView, context, (ExerciseModel) this.model, childCount, false, false, true).addRow();
        } else if (i == 3) {
            ((ExerciseActions) this.presenter).removeExercise((ExerciseModel) this.model);
        } else {
            throw null;
        }
    }
}
