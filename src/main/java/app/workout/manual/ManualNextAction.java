/*
 * Hides the manual next button on the virtual workout screen and dismisses the soft keyboard, then
 * returns Unit to its Kotlin caller.
 */
package app.workout.manual;

import com.google.android.material.button.MaterialButton;

import app.ViewIds;
import com.sellalia.fitness.virtual_workout.VirtualWorkoutActivity;

import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ManualNextAction extends Lambda<Unit> implements Function0<Unit> {
    public final VirtualWorkoutActivity activity;

    public ManualNextAction(VirtualWorkoutActivity virtualWorkoutActivity) {
        super(0);
        this.activity = virtualWorkoutActivity;
    }

    @Override
    public Unit invoke() {
        ViewUtils.hide((MaterialButton) this.activity.findCachedViewById(ViewIds.manual_next_mb));
        // This overload gets only the activity, while the reset action also names the input field.
        ViewUtils.hideKeyboard(this.activity);
        return Unit.INSTANCE;
    }
}
