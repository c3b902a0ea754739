package app.workout2;

import app.exercises.ui.ExercisesFragment;

public final class LongPressHintAction extends n0.q.b.h_2 implements n0.q.a.a {
    public final WorkoutCommons host;

    public LongPressHintAction(WorkoutCommons workoutCommons) {
        super(0);
        this.host = workoutCommons;
    }

    @Override
    public Object a() {
        this.host.fragment = ExercisesFragment.newInstance(1, null, "Long Press To Multi-Select");
        WorkoutCommons workoutCommons = this.host;
        i0.m.d.l dialog = workoutCommons.fragment;
        if (dialog != null) {
            dialog.u1(workoutCommons.activity.Y(), "acscasfdaegaver");
        }

        return n0.m.a;
    }
}
