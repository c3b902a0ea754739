/*
 * Applies the fragment's comma-separated filter text to the exercise adapter and then cancels the
 * fragment's dialogGroup, packaged as a no-argument function returning Unit. Its body matches
 * CancelDialogListener.onCancel step for step, so a change to the filter fields or the split rule
 * in one needs the same change in the other to keep both paths giving the same list.
 */
package app.exercises.ui;

import android.app.Dialog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final ExercisesFragment fragment;

    public DismissDialogAction(ExercisesFragment exercisesFragment) {
        // The 0 passed to super is the function's arity, matching invoke() taking no arguments.
        super(0);
        this.fragment = exercisesFragment;
    }

    @Override
    public Unit invoke() {
        List titles;
        List queries;
        List searchTerms;
        boolean isTitleEmpty;
        boolean isQueryEmpty;
        boolean isSearchEmpty;
        ExerciseAdapter exercisesAdapter = ExercisesFragment.getExercisesAdapter(this.fragment);
        // An empty field takes CollectionsKt.emptyList() instead of the value j builds from the text with a ","
        // separator.
        if (this.fragment.filterTitle.length() == 0) {
            isTitleEmpty = true;
        } else {
            isTitleEmpty = false;
        }
        if (isTitleEmpty) {
            titles = CollectionsKt.emptyList();
        } else {
            // For filterTitle "chest,back" this gives ["chest", "back"]; spaces around commas stay
            // in the pieces.
            titles = StringsKt.split(this.fragment.filterTitle, new String[]{","}, false, 0);
        }
        if (this.fragment.filterQuery.length() == 0) {
            isQueryEmpty = true;
        } else {
            isQueryEmpty = false;
        }
        if (isQueryEmpty) {
            queries = CollectionsKt.emptyList();
        } else {
            queries = StringsKt.split(this.fragment.filterQuery, new String[]{","}, false, 0);
        }
        if (this.fragment.searchText.length() == 0) {
            isSearchEmpty = true;
        } else {
            isSearchEmpty = false;
        }
        if (isSearchEmpty) {
            searchTerms = CollectionsKt.emptyList();
        } else {
            searchTerms = StringsKt.split(this.fragment.searchText, new String[]{","}, false, 0);
        }
        // The lists are passed in the order title, query, search; swapping them would filter on
        // the wrong field.
        exercisesAdapter.applyFilters(titles, queries, searchTerms);
        Dialog dialog = this.fragment.dialogGroup;
        if (dialog != null) {
            dialog.cancel();
        }
        // Unit.INSTANCE is the value a Function0<Unit> caller expects back.
        return Unit.INSTANCE;
    }
}
