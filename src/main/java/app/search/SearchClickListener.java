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
        if (n0.q.b.g.a(view, this.searchView.backButton)) {
            this.searchView.close();
        } else if (n0.q.b.g.a(view, this.searchView.clearButton)) {
            EditText editText = this.searchView.searchEditText;
            if (editText != null) {
                editText.setText(null);
            }
        }
    }
}
