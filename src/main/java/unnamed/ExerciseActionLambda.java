/*
 * Callback that forwards its model to the owner's onExerciseIconClick. Ids 0 and 1 do exactly the
 * same and return n0.m.a, and any other id throws NullPointerException.
 */
package unnamed;

import h.app.training.exercises.ui.ExerciseListener;

import com.sellalia.fitness.exercises.ExerciseModel;

import n0.q.b.h_2;

public final class ExerciseActionLambda extends h_2 implements n0.q.a.a {
    public final int $id;
    public final Object model;
    public final Object owner;

    public ExerciseActionLambda(int i, Object obj, Object obj2) {
        super(0);
        this.$id = i;
        // The first argument is stored as owner and the second as model, so callers must pass the
        // listener first.
        this.owner = obj;
        this.model = obj2;
    }

    @Override
    public final Object a() {
        int i = this.$id;
        if (i == 0) {
            ((ExerciseListener) this.owner).onExerciseIconClick((ExerciseModel) this.model);
            return n0.m.a;
        } else if (i == 1) {
            ((ExerciseListener) this.owner).onExerciseIconClick((ExerciseModel) this.model);
            return n0.m.a;
        } else {
            throw null;
        }
    }
}
