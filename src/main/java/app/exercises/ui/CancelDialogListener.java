/*
 * Rebuilds the exercise list filters when a dialog is cancelled. Each of the fragment's three
 * comma-separated strings (filterTitle, filterQuery, searchText) becomes a list, the three lists
 * go to the adapter's applyFilters, and then the fragment's dialogGroup is cancelled if it is set.
 * The fields are read from the held fragment at cancel time, so later edits to them are seen.
 */
package app.exercises.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final ExercisesFragment fragment;

    public CancelDialogListener(ExercisesFragment exercisesFragment) {
        this.fragment = exercisesFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        List titles;
        List queries;
        List searchTerms;
        boolean isTitleEmpty;
        boolean isQueryEmpty;
        boolean isSearchEmpty;
        ExerciseAdapter exercisesAdapter = ExercisesFragment.getExercisesAdapter(this.fragment);
        // An empty field takes the fixed CollectionsKt.emptyList() value instead of going through j with a ","
        // separator. The same rule holds for all three fields.
        if (this.fragment.filterTitle.length() == 0) {
            isTitleEmpty = true;
        } else {
            isTitleEmpty = false;
        }
        if (isTitleEmpty) {
            titles = CollectionsKt.emptyList();
        } else {
            // Splits at every comma with no trimming, so "arms, legs" gives ["arms", " legs"] and
            // a trailing comma adds an empty last entry; limit 0 puts no cap on the number of
            // pieces.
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
        // Filters are applied before the dialog step, so the list is updated even when dialogGroup
        // is null.
        exercisesAdapter.applyFilters(titles, queries, searchTerms);
        Dialog dialog = this.fragment.dialogGroup;
        if (dialog != null) {
            // The dialog cancelled here is the fragment's dialogGroup field; the dialogInterface
            // argument passed to onCancel is not used.
            dialog.cancel();
        }
    }
}
