package app.exercises.ui;

import android.widget.ProgressBar;

import app.ViewIds;
import app.usecases.ExerciseSearchUseCase;

import n0.q.a.l;
import n0.q.b.h_2;

/**
 * Success callback for the exercise search.
 */
public final class SearchResponseHandler extends h_2 implements l {
    public final ExercisesFragment fragment;

    public SearchResponseHandler(ExercisesFragment exercisesFragment) {
        super(1);
        this.fragment = exercisesFragment;
    }

    @Override
    public Object k(Object responseValue) {
        ExerciseSearchUseCase.ResponseValue response = (ExerciseSearchUseCase.ResponseValue) responseValue;
        n0.q.b.g.e(response, "response");
        ProgressBar progressBar = (ProgressBar) this.fragment.getCachedView(ViewIds.frag_exercises_pb);
        if (progressBar != null) {
            h.i.c.e.a.c.W0(progressBar);
        }
        // Replaces the adapter's list and the fragment's three tag sets with the response's
        // values. Earlier values are not merged in.
        ExercisesFragment.getExercisesAdapter(this.fragment).setExercises(response.exercises);
        this.fragment.filterTagSet = response.categories;
        this.fragment.bodyPartTags = response.bodyParts;
        this.fragment.difficultyTags = response.difficulties;
        return n0.m.a;
    }
}
