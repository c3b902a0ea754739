/*
 * Swaps the toolbar and the empty-list text as the search view opens or closes: opening hides the
 * toolbar and shows the text, closing hides the text and shows the toolbar again.
 */
package app.exercises.ui;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sellalia.fitness.search.MaterialSearchView;

import app.ViewIds;
import app.util.ViewUtils;

public final class SearchViewStateListener implements MaterialSearchView.SearchViewListener {
    public final ExercisesFragment fragment;

    public SearchViewStateListener(ExercisesFragment exercisesFragment) {
        this.fragment = exercisesFragment;
    }

    @Override
    public void onSearchViewClosed() {
        // The two views are passed straight from getCachedView to ViewUtils, with no null check
        // before hide or show.
        ViewUtils.hide((TextView) this.fragment.getCachedView(ViewIds.empty_exercise_list_tv));
        ViewUtils.show((Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar));
    }

    @Override
    public void onSearchViewShown() {
        ViewUtils.hide((Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar));
        ViewUtils.show((TextView) this.fragment.getCachedView(ViewIds.empty_exercise_list_tv));
    }
}
