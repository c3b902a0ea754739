/*
 * Starts the completion flow. invoke stops the commons timer, then submits the workout with the
 * timer value, commons.workoutType and the context's name, chaining EditWorkoutDialogAction as the
 * no-argument callback and ErrorToastHandlerAlt for an error string.
 */
package app.workout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditWorkoutStartAction extends Lambda implements Function0 {
    public final CompletionContext owner;

    @Override
    public Object invoke() {
        this.owner.commons.stopTimer();
        WorkoutCommons workoutCommons = this.owner.commons;
        workoutCommons.submitWorkout(WorkoutCommons.getTimer(workoutCommons), this.owner.commons.workoutType, this.owner.workoutName, new EditWorkoutDialogAction(this), new ErrorToastHandlerAlt(this));
        return Unit.INSTANCE;
    }

    public EditWorkoutStartAction(CompletionContext completionContext) {
        super(0);
        this.owner = completionContext;
    }
}
