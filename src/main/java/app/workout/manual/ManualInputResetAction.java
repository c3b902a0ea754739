/*
 * Closes the virtual workout's manual input row: it empties the input field, hides the row's
 * container and dismisses the keyboard for that field.
 */
package app.workout.manual;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellalia.fitness.virtual_workout.VirtualWorkoutActivity;

import app.ViewIds;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ManualInputResetAction extends Lambda<Unit> implements Function0<Unit> {
    public final VirtualWorkoutActivity activity;

    public ManualInputResetAction(VirtualWorkoutActivity virtualWorkoutActivity) {
        super(0);
        this.activity = virtualWorkoutActivity;
    }

    @Override
    public Unit invoke() {
        ((EditText) this.activity.findCachedViewById(ViewIds.manual_input_et)).setText("");
        // The text is cleared before hiding so the row opens empty the next time it is shown.
        ViewUtils.hide((LinearLayout) this.activity.findCachedViewById(ViewIds.manual_input_ll));
        VirtualWorkoutActivity virtualWorkoutActivity = this.activity;
        // Looks the field up again so the keyboard is dismissed for the same EditText that was
        // just cleared.
        EditText editText = (EditText) virtualWorkoutActivity.findCachedViewById(ViewIds.manual_input_et);
        ViewUtils.hideKeyboard(virtualWorkoutActivity, editText);
        return Unit.INSTANCE;
    }
}
