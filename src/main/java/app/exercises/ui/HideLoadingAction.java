/*
 * Makes the fragment's progress bar (frag_exercises_pb) visible when invoked, and returns Unit so
 * it can be passed as a no-argument Kotlin callback.
 */
package app.exercises.ui;

import android.widget.ProgressBar;

import app.ViewIds;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideLoadingAction extends Lambda<Unit> implements Function0<Unit> {
    public final ExercisesFragment fragment;

    public HideLoadingAction(ExercisesFragment exercisesFragment) {
        super(0);
        this.fragment = exercisesFragment;
    }

    @Override
    public Unit invoke() {
        ProgressBar progressBar = (ProgressBar) this.fragment.getCachedView(ViewIds.frag_exercises_pb);
        // When getCachedView gives no view, nothing is shown and the action still returns
        // normally.
        if (progressBar != null) {
            ViewUtils.show(progressBar);
        }
        return Unit.INSTANCE;
    }
}
