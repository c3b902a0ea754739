package app.workout2;

import app.cardid.DialogHelper;
import app.util.ViewUtils;

import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after the first submission and decides whether to offer editing the workout itself.
 */
public final class EditWorkoutDialogAction extends Lambda implements Function0 {
    public final EditWorkoutStartAction this$0;

    @Override
    public Object invoke() {
        CompletionContext context;
        WorkoutCommons workoutCommons;
        WorkoutCommons workoutCommons2 = this.this$0.owner.commons;
        // Workout types 1, 100 and 3 may also have the workout itself edited or saved
        if (workoutCommons2.workoutType == Integer.parseInt("1") || workoutCommons2.workoutType == Integer.parseInt("100") || workoutCommons2.workoutType == Integer.parseInt("3")) {
            CompletionContext completionContext = this.this$0.owner;
            WorkoutCommons workoutCommons3 = completionContext.commons;
            // A locked workout skips the prompt and finishes directly.
            if (!workoutCommons3.locked) {
                // The prompt appears unless this is a saved workout of a plan (done once);
                // that one is taken off the saved workouts and the flow finishes.
                if (!workoutCommons3.dirty || workoutCommons3.documentId.length() <= 0) {
                    // The first callback resubmits with type 0; the other writes the timer report;
                    // both end by finishing.
                    DialogHelper.INSTANCE.showConfirmationAlert(workoutCommons3.context, workoutCommons3.activity, "<h1>EDIT WORKOUT</h1><br>Would you like to also edit/save the workout?", new DialogCallbackInitiator(this), "", "", new SaveTimerReportAction(this));
                } else {
                    // Deletes this documentId's workout under the user's WORKOUT collection (a plan's workout is done once),
                    // then finishes without prompting.
                    FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("WORKOUT").document(this.this$0.owner.commons.documentId).delete();
                    WorkoutCommons workoutCommons4 = this.this$0.owner.commons;
                    context = this.this$0.owner;
                    workoutCommons4.finish(true, context.closeAfter);
                    return Unit.INSTANCE;
                }
            } else {
                workoutCommons2.finish(true, completionContext.closeAfter);
                return Unit.INSTANCE;
            }
        } else {
            // Any other workout type finishes straight away using the context's closeAfter flag.
            workoutCommons = this.this$0.owner.commons;
            context = this.this$0.owner;
            workoutCommons.finish(true, context.closeAfter);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public EditWorkoutDialogAction(EditWorkoutStartAction editWorkoutStartAction) {
        super(0);
        this.this$0 = editWorkoutStartAction;
    }
}
