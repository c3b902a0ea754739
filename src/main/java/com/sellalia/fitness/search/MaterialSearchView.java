/*
 * Implements a search bar that is hidden by default, builds its views in code and hands its event
 * handling to app.search listener objects. showSearch and close change isSearchOpen together with
 * visibility and focus, and tell the SearchViewListener. Typed text is recorded through
 * notifyQueryChanged, and submit hands a non-blank query to the OnQueryTextListener.
 */
package com.sellalia.fitness.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sellalia.R;

import app.search.SearchClickListener;
import app.search.SearchEditorActionListener;
import app.search.SearchFocusListener;
import app.search.SearchTextWatcher;

/**
 * The search bar laid over a screen's toolbar: a back button, the query field and a clear button.
 * The toolbar's search item opens it; back closes it. Typing and submitting reach the query
 * listener through the app.search parts.
 */
public final class MaterialSearchView extends FrameLayout {
    public final ImageButton backButton;
    public final ImageButton clearButton;
    public final EditText searchEditText;
    /**
     * The last text passed to notifyQueryChanged, null until something is typed.
     */
    public CharSequence query;
    public String previousQuery;
    public OnQueryTextListener queryListener;
    public OnCloseListener closeListener;
    public SearchViewListener searchViewListener;
    /**
     * Mirrors the bar's visibility; showSearch and close check it, so repeated calls do nothing.
     */
    public boolean isSearchOpen;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundResource(R.color.colorPrimary);
        backButton = new ImageButton(context);
        backButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setHint(R.string.action_search_title);
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The clear button starts hidden.
        clearButton.setVisibility(View.GONE);
        bar.addView(backButton);
        // A width of 0 with weight 1 lets the field take all the width left between the two
        // buttons.
        bar.addView(searchEditText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clearButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // One listener object serves both buttons.
        SearchClickListener clicks = new SearchClickListener(this);
        backButton.setOnClickListener(clicks);
        clearButton.setOnClickListener(clicks);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        // The bar stays hidden until showSearch runs.
        setVisibility(View.GONE);
    }

    /** The item's tap opens the search. */
    public void setMenuItem(MenuItem item) {
        // A null item is ignored; otherwise, returning true marks the tap as handled.
        if (item != null) {
            item.setOnMenuItemClickListener(menuItem -> {
                showSearch();
                return true;
            });
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void showSearch() {
        if (isSearchOpen) {
            return;
        }
        setVisibility(View.VISIBLE);
        isSearchOpen = true;
        // Focus goes to the field so typing can start at once.
        searchEditText.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    /** Empties the query and hides the bar; the listener hears that the search closed. */
    public void close() {
        if (!isSearchOpen) {
            return;
        }
        // Clearing the field also reaches SearchTextWatcher, since setText fires text watchers.
        searchEditText.setText(null);
        searchEditText.clearFocus();
        setVisibility(View.GONE);
        isSearchOpen = false;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    /** The query so far, as the user typed it. */
    public void notifyQueryChanged(CharSequence text) {
        // Only records the text and does not call the query listener.
        this.query = text;
    }

    /** Hands the typed query to the listener (the keyboard's search action). */
    public static void submit(MaterialSearchView view) {
        CharSequence text = view.searchEditText.getText();
        // Blank input never reaches the listener: "   " is dropped, while " squat " is passed on
        // untrimmed.
        if (view.queryListener != null && text != null && text.toString().trim().length() > 0) {
            // The listener's boolean result is not used.
            view.queryListener.onQueryTextSubmit(text.toString());
        }
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
