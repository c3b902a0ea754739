package app.exercises.ui;

import android.widget.ProgressBar;

import app.ViewIds;

import n0.q.a.l;
import n0.q.b.h_2;

/**
 * Search error callback. The throwable is only checked, not shown or logged; the sole effect is on
 * the progress bar.
 */
public final class ShowErrorAction extends h_2 implements l {
    public final ExercisesFragment fragment;

    public ShowErrorAction(ExercisesFragment exercisesFragment) {
        super(1);
        this.fragment = exercisesFragment;
    }

    @Override
    public Object k(Object error) {
        n0.q.b.g.e((Throwable) error, "it");
        ProgressBar progressBar = (ProgressBar) this.fragment.getCachedView(ViewIds.frag_exercises_pb);
        if (progressBar != null) {
            h.i.c.e.a.c.W0(progressBar);
        }
        return n0.m.a;
    }
}
