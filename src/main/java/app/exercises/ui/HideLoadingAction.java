package app.exercises.ui;

import android.widget.ProgressBar;

import app.ViewIds;

import n0.q.a.a;
import n0.q.b.h_2;

/**
 * Loading callback. It acts on the same progress bar as the error and success handlers, but with
 * V1 instead of W0.
 */
public final class HideLoadingAction extends h_2 implements a {
    public final ExercisesFragment fragment;

    public HideLoadingAction(ExercisesFragment exercisesFragment) {
        super(0);
        this.fragment = exercisesFragment;
    }

    @Override
    public Object a() {
        ProgressBar progressBar = (ProgressBar) this.fragment.getCachedView(ViewIds.frag_exercises_pb);
        if (progressBar != null) {
            h.i.c.e.a.c.V1(progressBar);
        }
        return n0.m.a;
    }
}
