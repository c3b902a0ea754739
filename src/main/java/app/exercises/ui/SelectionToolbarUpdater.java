/*
 * Keeps the exercises toolbar in step with the list selection. On each change it reads the
 * fragment's selection tracker; with one or more items selected it shows a count title, the
 * primary colour and only the done action. With none it restores the title from the fragment
 * arguments, the dark colour and the search action, shows the filter action when showAllExercises
 * is set, and sets the validate action from the stored CARD_ID preference. Each step looks the
 * toolbar up again and is skipped when the view or its menu item is missing.
 */
package app.exercises.ui;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.sellalia.R;

import app.ViewIds;

import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;

import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionToolbarUpdater extends SelectionTracker.SelectionObserver<Long> {
    public final ExercisesFragment fragment;

    public SelectionToolbarUpdater(ExercisesFragment exercisesFragment) {
        this.fragment = exercisesFragment;
    }

    @Override
    public void onSelectionChanged() {
        boolean hasCardId;
        boolean isValidCard;
        SelectionTracker<Long> tracker = this.fragment.selectionTracker;
        Selection<Long> selection = null;
        if (tracker != null) {
            selection = tracker.getSelection();
        }
        // A null tracker leaves selection null and throws here, so the tracker must be set before
        // this observer is notified.
        Intrinsics.checkNotNull(selection);
        int size = selection.size();
        if (size > 0) {
            Toolbar toolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
            if (toolbar != null) {
                // Three selected items give the title "3 items selected"; the count is the
                // tracker's selection size.
                toolbar.setTitle(size + " items selected");
            }
            Toolbar backgroundToolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
            if (backgroundToolbar != null) {
                backgroundToolbar.setBackgroundResource(R.color.colorPrimary);
            }
            Toolbar doneToolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
            Menu doneMenu = doneToolbar != null ? doneToolbar.getMenu() : null;
            MenuItem doneItem = doneMenu != null ? doneMenu.findItem(R.id.action_done_selection) : null;
            if (doneItem != null) {
                doneItem.setVisible(true);
            }
            Toolbar searchToolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
            Menu searchMenu = searchToolbar != null ? searchToolbar.getMenu() : null;
            MenuItem searchItem = searchMenu != null ? searchMenu.findItem(R.id.action_search) : null;
            if (searchItem != null) {
                searchItem.setVisible(false);
            }
            Toolbar filterToolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
            Menu filterMenu = filterToolbar != null ? filterToolbar.getMenu() : null;
            MenuItem filterItem = filterMenu != null ? filterMenu.findItem(R.id.action_filter) : null;
            if (filterItem != null) {
                filterItem.setVisible(false);
            }
            Toolbar validateToolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
            Menu validateMenu = validateToolbar != null ? validateToolbar.getMenu() : null;
            MenuItem validateItem = validateMenu != null ? validateMenu.findItem(R.id.action_validate_gym_member) : null;
            if (validateItem != null) {
                validateItem.setVisible(false);
                // Both returns end the selected case, so the no-selection steps below run only
                // when size is 0.
                return;
            }
            return;
        }
        Toolbar toolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
        if (toolbar != null) {
            // requireArguments throws if the fragment has no arguments bundle; with no "title" key
            // the title falls back to "Exercises".
            toolbar.setTitle(this.fragment.requireArguments().getString("title", "Exercises"));
        }
        Toolbar backgroundToolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
        if (backgroundToolbar != null) {
            backgroundToolbar.setBackgroundResource(R.color.colorPrimaryDark);
        }
        Toolbar doneToolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
        Menu doneMenu = doneToolbar != null ? doneToolbar.getMenu() : null;
        MenuItem doneItem = doneMenu != null ? doneMenu.findItem(R.id.action_done_selection) : null;
        if (doneItem != null) {
            doneItem.setVisible(false);
        }
        Toolbar searchToolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
        Menu searchMenu = searchToolbar != null ? searchToolbar.getMenu() : null;
        MenuItem searchItem = searchMenu != null ? searchMenu.findItem(R.id.action_search) : null;
        if (searchItem != null) {
            searchItem.setVisible(true);
        }
        // When showAllExercises is false the filter item is left as it was, which stays hidden if
        // a selection had hidden it.
        if (this.fragment.showAllExercises) {
            Toolbar filterToolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
            Menu filterMenu = filterToolbar != null ? filterToolbar.getMenu() : null;
            MenuItem filterItem = filterMenu != null ? filterMenu.findItem(R.id.action_filter) : null;
            if (filterItem != null) {
                filterItem.setVisible(true);
            }
        }
        Toolbar validateToolbar = (Toolbar) this.fragment.getCachedView(ViewIds.exercises_toolbar);
        Menu validateMenu = validateToolbar != null ? validateToolbar.getMenu() : null;
        MenuItem validateItem = validateMenu != null ? validateMenu.findItem(R.id.action_validate_gym_member) : null;
        if (validateItem != null) {
            // The card counts as valid only when CARD_ID is non-empty and not "-", and the
            // validate action shows when it is not valid: "" or "-" shows it, "1234" hides it.
            if (ViewUtils.getPreference("CARD_ID").length() > 0) {
                hasCardId = true;
            } else {
                hasCardId = false;
            }
            if (hasCardId && !Intrinsics.areEqual(ViewUtils.getPreference("CARD_ID"), "-")) {
                isValidCard = true;
            } else {
                isValidCard = false;
            }
            validateItem.setVisible(!isValidCard);
        }
    }
}
