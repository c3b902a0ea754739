// Stand-in for androidx recyclerview-selection's DefaultSelectionTracker: not the real library; keeps the selected keys and reads the RecyclerView's touches.
package androidx.recyclerview.selection;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

final class DefaultSelectionTracker<K> extends SelectionTracker<K> {
    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final ItemDetailsLookup<K> detailsLookup;
    private final SelectionPredicate<K> predicate;
    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();
    private boolean stealing;   // the current gesture belongs to the selection, not to the item

    DefaultSelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
            ItemDetailsLookup<K> detailsLookup, SelectionPredicate<K> predicate) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.detailsLookup = detailsLookup;
        this.predicate = predicate;
        GestureDetector gestures = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // A long press only selects this one item in this stub; the library also lets the
                // drag that follows a long press extend the selection over further items.
                K key = keyAt(e);
                if (key != null && select(key)) {
                    stealing = true;
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                K key = keyAt(e);
                if (key != null && hasSelection()) {
                    if (isSelected(key)) {
                        deselect(key);
                    } else {
                        select(key);
                    }
                }
                return true;
            }
        }, new Handler(Looper.getMainLooper()));
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    stealing = hasSelection();
                }
                gestures.onTouchEvent(e);
                return stealing;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                gestures.onTouchEvent(e);
            }
        });
    }

    private K keyAt(MotionEvent e) {
        ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
        return details == null ? null : details.getSelectionKey();
    }

    @Override
    public void addObserver(SelectionObserver<K> observer) {
        observers.add(observer);
    }

    @Override
    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    @Override
    public Selection<K> getSelection() {
        return selection;
    }

    @Override
    public boolean clearSelection() {
        if (!hasSelection()) {
            return false;
        }
        for (K key : new ArrayList<>(selection.keys)) {
            selection.keys.remove(key);
            changed(key, false);
        }
        notifySelectionChanged();
        return true;
    }

    @Override
    public boolean isSelected(K key) {
        return selection.contains(key);
    }

    @Override
    public boolean select(K key) {
        if (isSelected(key) || !predicate.canSetStateForKey(key, true)) {
            return false;
        }
        selection.keys.add(key);
        changed(key, true);
        notifySelectionChanged();
        return true;
    }

    @Override
    public boolean deselect(K key) {
        if (!isSelected(key) || !predicate.canSetStateForKey(key, false)) {
            return false;
        }
        selection.keys.remove(key);
        changed(key, false);
        notifySelectionChanged();
        return true;
    }

    private void changed(K key, boolean selected) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Every adapter position is scanned for the key in this stub, while the library asks the
        // key provider for the key's position.
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            if (key.equals(keyProvider.getKey(position))) {
                adapter.notifyItemChanged(position, "Selection-Changed");   // a payload rebinds in place, with no change animation
            }
        }
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
            observer.onItemStateChanged(key, selected);
        }
    }

    private void notifySelectionChanged() {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
            observer.onSelectionChanged();
        }
    }
}
