/*
 * Callback that receives a filled-in exercise, passes it to the details view model's
 * contributeExercise and then shows a timed thank-you alert on the hosting activity.
 */
package app.exercise.details;

import androidx.fragment.app.FragmentActivity;

import app.cardid.DialogHelper;

import com.sellalia.fitness.exercises.ExerciseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContributionSavedAction extends Lambda<Unit> implements Function1<ExerciseModel, Unit> {
    public final ExerciseAddClickListener.ContributeCallback this$0;

    @Override
    public Unit invoke(ExerciseModel model) {
        ExerciseModel model2 = model;
        Intrinsics.checkNotNullParameter(model2, "it");
        // The fragment is reached through the callback chain: this ContributeCallback, then its
        // ExerciseAddClickListener, then that listener's WorkoutsLoadedAction.
        ExerciseDetailsFragment.detailsViewModelOf(this.this$0.listener.this$0.fragment).contributeExercise(model2);
        DialogHelper helper = DialogHelper.INSTANCE;
        FragmentActivity activity = this.this$0.listener.this$0.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        helper.showTimedPositiveAlert(activity, "Thank your contribution!", 2000L);
        return Unit.INSTANCE;
    }

    public ContributionSavedAction(ExerciseAddClickListener.ContributeCallback contributeCallback) {
        // Arity 1 matches the single ExerciseModel argument.
        super(1);
        this.this$0 = contributeCallback;
    }
}
