package app.workout.manual;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellalia.fitness.virtual_workout.VirtualWorkoutActivity;

import app.ViewIds;
import common.ui.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ManualInputResetAction extends Lambda implements Function0<Unit> {
    public final ManualInputOwner owner;

    public ManualInputResetAction(ManualInputOwner manualInputOwner) {
        super(0);
        this.owner = manualInputOwner;
    }

    @Override
    public Unit invoke() {
        ((EditText) this.owner.activity._$_findCachedViewById(ViewIds.manual_input_et)).setText("");
        ViewUtils.hide((LinearLayout) this.owner.activity._$_findCachedViewById(ViewIds.manual_input_ll));
        VirtualWorkoutActivity virtualWorkoutActivity = this.owner.activity;
        EditText editText = (EditText) virtualWorkoutActivity._$_findCachedViewById(ViewIds.manual_input_et);
        // The keyboard is dismissed for the edit field itself after its row is hidden.
        ViewUtils.hideKeyboardFor(virtualWorkoutActivity, editText);
        return Unit.INSTANCE;
    }
}
