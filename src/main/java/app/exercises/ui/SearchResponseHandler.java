/*
 * Handles an exercise search response as a one-argument Kotlin callback: it hides the fragment's
 * progress bar, gives the response's exercises to the adapter through setExercises, and stores the
 * response's tag lists on the fragment.
 */
package app.exercises.ui;

import android.widget.ProgressBar;

import app.ViewIds;
import app.util.ViewUtils;
import app.usecases.ExerciseSearchUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchResponseHandler extends Lambda<Unit> implements Function1<ExerciseSearchUseCase.ResponseValue, Unit> {
    public final ExercisesFragment fragment;

    public SearchResponseHandler(ExercisesFragment exercisesFragment) {
        super(1);
        this.fragment = exercisesFragment;
    }

    @Override
    public Unit invoke(ExerciseSearchUseCase.ResponseValue responseValue) {
        ExerciseSearchUseCase.ResponseValue response = responseValue;
        Intrinsics.checkNotNullParameter(response, "response");
        // The progress bar is hidden first, so it is gone even if setExercises throws.
        ProgressBar progressBar = (ProgressBar) this.fragment.getCachedView(ViewIds.frag_exercises_pb);
        if (progressBar != null) {
            ViewUtils.hide(progressBar);
        }
        ExercisesFragment.getExercisesAdapter(this.fragment).setExercises(response.exercises);
        // Categories go to filterTagSet, body parts to selectedTagsB and difficulties to
        // selectedTagsA; each field is replaced, not merged with earlier values.
        this.fragment.filterTagSet = response.categories;
        this.fragment.selectedTagsB = response.bodyParts;
        this.fragment.selectedTagsA = response.difficulties;
        return Unit.INSTANCE;
    }
}
