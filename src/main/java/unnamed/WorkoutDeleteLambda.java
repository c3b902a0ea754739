package unnamed;

import app.workout.history.WorkoutHistoryListener;

import com.sellalia.firebase.collections.UserWorkoutsCollection;

import n0.q.b.h_2;

public final class WorkoutDeleteLambda extends h_2 implements n0.q.a.a {
    public final int $id;
    public final Object model;
    public final Object owner;

    public WorkoutDeleteLambda(int i, Object obj, Object obj2) {
        super(0);
        this.$id = i;
        this.owner = obj;
        this.model = obj2;
    }

    @Override
    public final Object a() {
        // Id 0 sends the model to onDeleteClick and id 1 sends it to onWorkoutClick. Swapping the
        // ids would swap the two handlers.
        int i = this.$id;
        if (i == 0) {
            ((WorkoutHistoryListener) this.owner).onDeleteClick((UserWorkoutsCollection.ObjectModel) this.model);
            return n0.m.a;
        } else if (i == 1) {
            ((WorkoutHistoryListener) this.owner).onWorkoutClick((UserWorkoutsCollection.ObjectModel) this.model);
            return n0.m.a;
        } else {
            throw null;
        }
    }
}
