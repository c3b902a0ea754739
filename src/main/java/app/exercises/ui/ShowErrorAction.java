/*
 * Hides the fragment's progress bar when invoked with a throwable, returning Unit so it can serve
 * as a one-argument Kotlin error callback; the throwable is only checked for null.
 */
package app.exercises.ui;

import android.widget.ProgressBar;

import app.ViewIds;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final ExercisesFragment fragment;

    public ShowErrorAction(ExercisesFragment exercisesFragment) {
        super(1);
        this.fragment = exercisesFragment;
    }

    @Override
    public Unit invoke(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "it");
        ProgressBar progressBar = (ProgressBar) this.fragment.getCachedView(ViewIds.frag_exercises_pb);
        if (progressBar != null) {
            // With no cached progress bar the call does nothing and still returns Unit.
            ViewUtils.hide(progressBar);
        }
        return Unit.INSTANCE;
    }
}
