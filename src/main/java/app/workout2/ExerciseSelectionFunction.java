/*
 * Stores each ExerciseModel it receives in the g field of the owner object, so the latest call
 * wins, and returns n0.m.a.
 */
package app.workout2;

import com.sellalia.fitness.exercises.ExerciseModel;

public final class ExerciseSelectionFunction extends n0.q.b.h_2 implements n0.q.a.l {
    public final n0.q.b.k owner;

    public ExerciseSelectionFunction(n0.q.b.k owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object k(Object value) {
        ExerciseModel exercise = (ExerciseModel)value;
        n0.q.b.g.e(exercise, "it");
        n0.q.b.k ref = this.owner;
        ref.g = exercise;
        return n0.m.a;
    }
}
