/*
 * One of the two callbacks given to the edit/save prompt, next to DialogCallbackInitiator. It
 * writes the current timer value into the workout's report document when a documentId is set, then
 * finishes the flow in either case.
 */
package app.workout2;

import com.google.firebase.firestore.FirebaseFirestore;

import app.util.ViewUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveTimerReportAction extends Lambda implements Function0 {
    public final EditWorkoutDialogAction this$0;

    @Override
    public Object invoke() {
        CompletionContext context = this.this$0.this$0.owner;
        WorkoutCommons workoutCommons = context.commons;
        String timer = WorkoutCommons.getTimer(workoutCommons);
        String documentId = workoutCommons.documentId;
        // Both checks throw if getTimer or documentId gives null, before any write is started.
        Intrinsics.checkNotNullParameter(timer, "timer");
        Intrinsics.checkNotNullParameter(documentId, "documentId");
        // An empty documentId skips the write, since there is no document to address under
        // WORKOUT.
        if (documentId.length() > 0) {
            // Updates with the one-entry map {timer: value} REPORTS, the user document,
            // WORKOUT, documentId.
            FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("WORKOUT").document(documentId).update(MapsKt.mapOf(new Pair<>("timer", timer)));
        }
        // finish runs as soon as the Firestore update has been started, without waiting for that
        // asynchronous write to complete or fail.
        WorkoutCommons workoutCommons2 = context.commons;
        workoutCommons2.finish(true, context.closeAfter);
        return Unit.INSTANCE;
    }

    public SaveTimerReportAction(EditWorkoutDialogAction editWorkoutDialogAction) {
        super(0);
        this.this$0 = editWorkoutDialogAction;
    }
}
