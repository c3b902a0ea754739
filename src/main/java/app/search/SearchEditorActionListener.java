/*
 * Submits the search for any editor action, whatever the action id or key event.
 */
package app.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sellalia.fitness.search.MaterialSearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final MaterialSearchView searchView;

    public SearchEditorActionListener(MaterialSearchView materialSearchView) {
        this.searchView = materialSearchView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        MaterialSearchView.submit(this.searchView);
        // Returning true consumes the action, so the editor skips its default handling.
        return true;
    }
}
