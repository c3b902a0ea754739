/*
 * Runs the virtual workout screen's default back-press handling through the static
 * VirtualWorkoutActivity.onBackPressedDefault, passing the activity given at construction, and
 * does nothing else.
 */
package app.workout.manual;

import com.sellalia.fitness.virtual_workout.VirtualWorkoutActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ManualWorkoutStopAction extends Lambda<Unit> implements Function0<Unit> {
    public final VirtualWorkoutActivity activity;

    public ManualWorkoutStopAction(VirtualWorkoutActivity virtualWorkoutActivity) {
        super(0);
        this.activity = virtualWorkoutActivity;
    }

    @Override
    public Unit invoke() {
        VirtualWorkoutActivity.onBackPressedDefault(this.activity);
        return Unit.INSTANCE;
    }
}
