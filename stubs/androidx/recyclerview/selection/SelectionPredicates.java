// Stand-in for androidx recyclerview-selection's SelectionPredicates: not the real library; the predicate that allows any selection.
package androidx.recyclerview.selection;

public final class SelectionPredicates {
    private SelectionPredicates() {
    }

    public static <K> SelectionTracker.SelectionPredicate<K> createSelectAnything() {
        return new SelectionTracker.SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }
        };
    }
}
