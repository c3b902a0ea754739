/*
 * A no-argument callback that calls onMoreOptionsClick on the listener in $repository, passing the
 * view holder's more-options button and $workout.
 */
package app.garbevel;

import com.sellalia.repositories.fitness.Model2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WorkoutSaveAction extends Lambda<Unit> implements Function0<Unit>
{
    public final WorkoutsAdapter.WorkoutViewHolder $onSave;
    public final WorkoutsAdapter.WorkoutListener $repository;
    public final Model2 $workout;

    @Override
    public Unit invoke()
    {
        // The button is fetched from the holder at call time, not at construction, so the holder's
        // current button is the one passed.
        $repository.onMoreOptionsClick($onSave.getMoreOptionsButton(), $workout);
        return Unit.INSTANCE;
    }

    public WorkoutSaveAction(WorkoutsAdapter.WorkoutViewHolder viewHolder, WorkoutsAdapter.WorkoutListener repository, Model2 workout)
    {
        super(0);
        this.$onSave = viewHolder;
        this.$repository = repository;
        this.$workout = workout;
    }
}
