/*
 * Turns a created workout into a running session. When invoked with a CreateWorkoutUseCase result,
 * it wraps the title and exercises in a Model2 and records a Firebase select_content event. It
 * then closes the owner's WorkoutAutomatorActivity and opens NormalWorkoutActivity, passing the
 * model's fields as Intent extras.
 */
package app.workout.automator;

import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellalia.fitness.normal_workout.NormalWorkoutActivity;
import com.sellalia.fitness.workout_automator.WorkoutAutomatorActivity;
import com.sellalia.repositories.fitness.Model2;

import app.usecases.CreateWorkoutUseCase;

import common.InflateUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AutomatorStartWorkoutAction extends Lambda<Unit> implements Function1<CreateWorkoutUseCase.CreateWorkoutResult, Unit> {
    /**
     * Supplies the activity used for analytics, closing and launching; it is read each time invoke
     * runs.
     */
    public final AutomatorOwner owner;

    public AutomatorStartWorkoutAction(AutomatorOwner automatorOwner) {
        super(1);
        this.owner = automatorOwner;
    }

    @Override
    public Unit invoke(CreateWorkoutUseCase.CreateWorkoutResult createWorkoutResult) {
        CreateWorkoutUseCase.CreateWorkoutResult response = createWorkoutResult;
        // Only the title and the exercises come from the result; every other constructor argument
        // is a fixed empty string, false or null.
        Model2 model2 = new Model2("", response.workoutTitle, "", false, false, "", response.exercises, "", null);
        WorkoutAutomatorActivity workoutAutomatorActivity = this.owner.activity;
        FirebaseAnalytics firebaseAnalytics = workoutAutomatorActivity.firebaseAnalytics;
        firebaseAnalytics.logEvent("select_content",
                InflateUtils.analyticsParams("method", "key", "Start Normal Workout", "value", "method", "Start Normal Workout",
                        "item_id", "key", "8", "value", "item_id", "8"));
        // finish() only schedules the automator screen to close, so it still works as the Intent
        // context and launcher below, and it does not stay on the back stack under the new
        // session.
        workoutAutomatorActivity.finish();
        Intent intent = new Intent(workoutAutomatorActivity, NormalWorkoutActivity.class);
        intent.putExtra("documentId", model2.getDocumentId());
        intent.putExtra("meGym", model2.getMeGym());
        intent.putExtra("workoutPlan", model2.getWorkoutPlan());
        intent.putExtra("workoutPlanImg", model2.getWorkoutPlanImg());
        intent.putExtra("comment", model2.getComment());
        // The exercises map is passed as a list of its values, so the keys are dropped and the
        // order is the map's iteration order.
        intent.putExtra("exercises", new ArrayList(model2.getExercises().values()));
        intent.putExtra("timer", model2.getTimer());
        intent.putExtra("type", "100");
        intent.putExtra("name", model2.getName());
        workoutAutomatorActivity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
