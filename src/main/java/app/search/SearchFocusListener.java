/*
 * When the observed view gains focus, moves focus to the search EditText and asks the input method
 * manager to show the soft keyboard for it; losing focus does nothing.
 */
package app.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sellalia.fitness.search.MaterialSearchView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MaterialSearchView searchView;

    public SearchFocusListener(MaterialSearchView materialSearchView) {
        this.searchView = materialSearchView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            EditText editText = this.searchView.searchEditText;
            Object service = null;
            if (editText != null) {
                editText.requestFocus();
            }
            // Without an EditText or a Context the service stays null, so the cast yields null and
            // no keyboard is requested.
            if (editText != null) {
                Context context = editText.getContext();
                if (context != null) {
                    service = context.getSystemService("input_method");
                }
            }
            InputMethodManager inputMethodManager = (InputMethodManager) service;
            if (inputMethodManager != null) {
                // No extra show flags are passed.
                inputMethodManager.showSoftInput(editText, 0);
            }
        }
    }
}
