package app.workout.manual;

import com.google.android.material.button.MaterialButton;

import app.ViewIds;
import common.ui.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ManualNextAction extends Lambda implements Function0<Unit> {
    public final ManualWorkoutOwner owner;

    public ManualNextAction(ManualWorkoutOwner manualWorkoutOwner) {
        super(0);
        this.owner = manualWorkoutOwner;
    }

    @Override
    public Unit invoke() {
        // Hides the next button and dismisses the keyboard together, so no input stays open after
        // moving on.
        ViewUtils.hide((MaterialButton) this.owner.activity._$_findCachedViewById(ViewIds.manual_next_mb));
        ViewUtils.hideKeyboard(this.owner.activity);
        return Unit.INSTANCE;
    }
}
