/*
 * Creates a new ExercisesFragment dialog with the text "Long Press To Multi-Select" and stores it
 * in the host's fragment field, replacing any earlier one. It then shows the dialog through the
 * host activity's support fragment manager.
 */
package app.workout2;

import androidx.fragment.app.DialogFragment;

import app.exercises.ui.ExercisesFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LongPressHintAction extends Lambda<Unit> implements Function0<Unit> {
    public final WorkoutCommons host;

    public LongPressHintAction(WorkoutCommons workoutCommons) {
        super(0);
        this.host = workoutCommons;
    }

    @Override
    public Unit invoke() {
        this.host.fragment = ExercisesFragment.newInstance(1, null, "Long Press To Multi-Select");
        WorkoutCommons workoutCommons = this.host;
        DialogFragment dialog = workoutCommons.fragment;
        // Nothing is shown if newInstance returned null.
        if (dialog != null) {
            dialog.show(workoutCommons.activity.getSupportFragmentManager(), "acscasfdaegaver");
        }

        return Unit.INSTANCE;
    }
}
