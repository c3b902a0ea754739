package app.exercises.ui;

import android.app.Dialog;

import java.util.List;

import n0.q.a.a;
import n0.q.b.h_2;

/**
 * Runs when the filter dialog is dismissed. Same steps as CancelDialogListener, so cancelling and
 * dismissing filter the list alike.
 */
public final class DismissDialogAction extends h_2 implements a {
    public final ExercisesFragment fragment;

    public DismissDialogAction(ExercisesFragment exercisesFragment) {
        super(0);
        this.fragment = exercisesFragment;
    }

    @Override
    public Object a() {
        List titles;
        List queries;
        List searchTerms;
        boolean isTitleEmpty;
        boolean isQueryEmpty;
        boolean isSearchEmpty;
        ExerciseAdapter exercisesAdapter = ExercisesFragment.getExercisesAdapter(this.fragment);
        // An empty field takes n0.n.h_2.g_3 instead of the value j builds from the text with a ","
        // separator.
        if (this.fragment.filterTitle.length() == 0) {
            isTitleEmpty = true;
        } else {
            isTitleEmpty = false;
        }
        if (isTitleEmpty) {
            titles = n0.n.h_2.g_3;
        } else {
            titles = n0.v.h_2.j(this.fragment.filterTitle, new String[]{","}, false, 0, 6);
        }
        if (this.fragment.filterQuery.length() == 0) {
            isQueryEmpty = true;
        } else {
            isQueryEmpty = false;
        }
        if (isQueryEmpty) {
            queries = n0.n.h_2.g_3;
        } else {
            queries = n0.v.h_2.j(this.fragment.filterQuery, new String[]{","}, false, 0, 6);
        }
        if (this.fragment.searchText.length() == 0) {
            isSearchEmpty = true;
        } else {
            isSearchEmpty = false;
        }
        if (isSearchEmpty) {
            searchTerms = n0.n.h_2.g_3;
        } else {
            searchTerms = n0.v.h_2.j(this.fragment.searchText, new String[]{","}, false, 0, 6);
        }
        exercisesAdapter.applyFilters(titles, queries, searchTerms);
        // dialogGroup may be null; the filters are applied regardless.
        Dialog dialog = this.fragment.dialogGroup;
        if (dialog != null) {
            dialog.cancel();
        }
        return n0.m.a;
    }
}
