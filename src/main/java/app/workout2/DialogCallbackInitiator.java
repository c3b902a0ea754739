/*
 * Runs as a callback of the edit/save prompt. invoke submits the workout again with its current
 * timer value under the context's workout name, passing ConfirmCompletionHandler as the
 * no-argument callback and ErrorToastHandler as the string callback.
 */
package app.workout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogCallbackInitiator extends Lambda implements Function0 {
    public final EditWorkoutDialogAction this$0;

    @Override
    public Object invoke() {
        CompletionContext context = this.this$0.this$0.owner;
        WorkoutCommons workoutCommons = context.commons;
        // Integer.parseInt("0") yields 0, so this submission uses type 0, where
        // EditWorkoutStartAction passes commons.workoutType.
        workoutCommons.submitWorkout(WorkoutCommons.getTimer(workoutCommons), Integer.parseInt("0"), context.workoutName, new ConfirmCompletionHandler(this), new ErrorToastHandler(this));
        return Unit.INSTANCE;
    }

    public DialogCallbackInitiator(EditWorkoutDialogAction editWorkoutDialogAction) {
        super(0);
        this.this$0 = editWorkoutDialogAction;
    }
}
