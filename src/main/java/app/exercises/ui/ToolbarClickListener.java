package app.exercises.ui;

import android.view.View;

import i0.w.d.e0_2;

import n0.q.b.g;

/**
 * Handles the toolbar navigation click.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final ExercisesFragment fragment;

    public ToolbarClickListener(ExercisesFragment exercisesFragment) {
        this.fragment = exercisesFragment;
    }

    @Override
    public final void onClick(View view) {
        i0.m.d.r activity = this.fragment.a1();
        g.d(activity, "requireActivity()");
        // When g1 is false, the click runs c() on the tracker if e() is true and goes back
        // otherwise. When g1 is true it never goes back.
        if (!h.i.c.e.a.c.g1(activity)) {
            e0_2<Long> tracker = this.fragment.selectionTracker;
            if (tracker == null) {
                this.fragment.a1().onBackPressed();
            } else {
                g.c(tracker);
                if (!tracker.e()) {
                    this.fragment.a1().onBackPressed();
                } else {
                    e0_2<Long> currentTracker = this.fragment.selectionTracker;
                    if (currentTracker != null) {
                        currentTracker.c();
                    }
                }
            }
        } else {
            e0_2<Long> tracker = this.fragment.selectionTracker;
            if (tracker != null) {
                g.c(tracker);
                if (tracker.e()) {
                    e0_2<Long> currentTracker = this.fragment.selectionTracker;
                    if (currentTracker != null) {
                        currentTracker.c();
                    }
                }
            }
        }
    }
}
