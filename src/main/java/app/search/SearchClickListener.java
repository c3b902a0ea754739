/*
 * Handles clicks for MaterialSearchView: the back button closes the search and the clear button
 * empties the search field; clicks on any other view do nothing.
 */
package app.search;

import android.view.View;
import android.widget.EditText;

import com.sellalia.fitness.search.MaterialSearchView;

public final class SearchClickListener implements View.OnClickListener {
    public final MaterialSearchView searchView;

    public SearchClickListener(MaterialSearchView materialSearchView) {
        this.searchView = materialSearchView;
    }

    @Override
    public final void onClick(View view) {
        // Intrinsics.areEqual compares with equals and tolerates null, so a button that is not set
        // never matches a non-null view.
        if (kotlin.jvm.internal.Intrinsics.areEqual(view, this.searchView.backButton)) {
            this.searchView.close();
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(view, this.searchView.clearButton)) {
            EditText editText = this.searchView.searchEditText;
            if (editText != null) {
                editText.setText(null);
            }
        }
    }
}
