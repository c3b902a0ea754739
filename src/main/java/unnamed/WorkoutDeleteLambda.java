/*
 * Kotlin function that passes a stored workout model to a WorkoutHistoryListener. Id 0 calls
 * onDeleteClick and id 1 calls onWorkoutClick, both returning Unit. Any other id throws
 * NullPointerException.
 */
package unnamed;

import app.workout.history.WorkoutHistoryAdapter.WorkoutHistoryListener;

import com.sellalia.firebase.collections.UserWorkoutsCollection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WorkoutDeleteLambda extends Lambda implements Function0 {
    public final int $id;
    public final Object model;
    public final Object owner;

    public WorkoutDeleteLambda(int i, Object obj, Object obj2) {
        super(0);
        this.$id = i;
        // The listener comes first and the model second, so both must match the casts in invoke or
        // a ClassCastException follows.
        this.owner = obj;
        this.model = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.$id;
        if (i == 0) {
            ((WorkoutHistoryListener) this.owner).onDeleteClick((UserWorkoutsCollection.ObjectModel) this.model);
            return Unit.INSTANCE;
        } else if (i == 1) {
            ((WorkoutHistoryListener) this.owner).onWorkoutClick((UserWorkoutsCollection.ObjectModel) this.model);
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
