/*
 * Handles a click by clearing the fragment's list selection when one exists. Only in landscape
 * does a click with no selection, or with no tracker, call the activity's onBackPressed; the
 * activity is fetched through requireActivity, which throws if the fragment is not attached.
 */
package app.exercises.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.selection.SelectionTracker;

import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickListener implements View.OnClickListener {
    public final ExercisesFragment fragment;

    public ToolbarClickListener(ExercisesFragment exercisesFragment) {
        this.fragment = exercisesFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // In landscape, the click runs clearSelection() on the tracker if hasSelection() is true
        // and goes back otherwise. In portrait it never goes back.
        if (!ViewUtils.isPortrait(activity)) {
            SelectionTracker<Long> tracker = this.fragment.selectionTracker;
            if (tracker == null) {
                // In landscape a missing tracker is treated like an empty selection, so the click
                // goes back.
                this.fragment.requireActivity().onBackPressed();
            } else {
                Intrinsics.checkNotNull(tracker);
                if (!tracker.hasSelection()) {
                    this.fragment.requireActivity().onBackPressed();
                } else {
                    // The same selectionTracker field is read again before clearing, with its own
                    // null check.
                    SelectionTracker<Long> currentTracker = this.fragment.selectionTracker;
                    if (currentTracker != null) {
                        currentTracker.clearSelection();
                    }
                }
            }
        } else {
            // In portrait a click with no tracker or no selection does nothing.
            SelectionTracker<Long> tracker = this.fragment.selectionTracker;
            if (tracker != null) {
                Intrinsics.checkNotNull(tracker);
                if (tracker.hasSelection()) {
                    SelectionTracker<Long> currentTracker = this.fragment.selectionTracker;
                    if (currentTracker != null) {
                        currentTracker.clearSelection();
                    }
                }
            }
        }
    }
}
