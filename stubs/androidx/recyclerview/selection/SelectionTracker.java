// Stand-in for androidx recyclerview-selection's SelectionTracker: not the real library; a plain tap and long-press selection over a RecyclerView.
package androidx.recyclerview.selection;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A long press on an item starts a selection with it; while a selection exists, a tap on an item
 * toggles it (and is not passed on to the item). Each change rebinds the item and tells the
 * observers.
 */
public abstract class SelectionTracker<K> {

    public abstract void addObserver(SelectionObserver<K> observer);

    public abstract boolean hasSelection();

    public abstract Selection<K> getSelection();

    public abstract boolean clearSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            // selectionId and storage are ignored in this stub; the library's Builder rejects an
            // empty selectionId and uses the storage strategy when the selection is saved and
            // restored.
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            return new DefaultSelectionTracker<>(recyclerView, keyProvider, detailsLookup, predicate);
        }
    }
}
