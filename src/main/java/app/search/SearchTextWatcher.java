/*
 * Keeps MaterialSearchView in step with its search field. Each text change updates the stored
 * query and notifies the view. It shows the clear button only while the field is non-empty, and
 * passes the new text to the query listener when it differs from the previous text.
 * afterTextChanged and beforeTextChanged only run Kotlin's null check on their argument.
 */
package app.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.sellalia.fitness.search.MaterialSearchView;

public final class SearchTextWatcher implements TextWatcher {
    public final MaterialSearchView searchView;

    @Override
    public void afterTextChanged(Editable editable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editable, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    public SearchTextWatcher(MaterialSearchView materialSearchView) {
        this.searchView = materialSearchView;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "s");
        this.searchView.query = charSequence;
        // notifyQueryChanged runs while query still holds the raw charSequence; right after, query
        // is replaced by the field's Editable, or by null when there is no EditText.
        this.searchView.notifyQueryChanged(charSequence);
        MaterialSearchView materialSearchView = this.searchView;
        Editable text;
        EditText editText = materialSearchView.searchEditText;
        if (editText != null) {
            text = editText.getText();
        } else {
            text = null;
        }
        materialSearchView.query = text;
        ImageButton imageButton;
        // TextUtils.isEmpty treats null as empty, so a missing EditText hides the clear button.
        if (!TextUtils.isEmpty(this.searchView.query)) {
            imageButton = this.searchView.clearButton;
            if (imageButton != null) {
                imageButton.setVisibility(View.VISIBLE);
            }
        } else {
            imageButton = this.searchView.clearButton;
            if (imageButton != null) {
                imageButton.setVisibility(View.GONE);
            }
        }
        // Only notify the listener when the text really changed
        if (this.searchView.queryListener != null && !TextUtils.equals(charSequence, this.searchView.previousQuery)) {
            MaterialSearchView.OnQueryTextListener onQueryTextListener = this.searchView.queryListener;
            if (onQueryTextListener != null) {
                onQueryTextListener.onQueryTextChange(charSequence.toString());
            }
        }
        // previousQuery is updated on every call, even with no listener set, so a later listener
        // compares against the latest text. Example: typing "a" then "ab" notifies twice;
        // replacing "ab" with "ab" does not.
        this.searchView.previousQuery = charSequence.toString();
    }
}
