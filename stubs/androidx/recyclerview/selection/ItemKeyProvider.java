// Stand-in for androidx recyclerview-selection's ItemKeyProvider: not the real library; gives the selection key of an adapter position.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {
    /**
     * The scope is ignored here; the library keeps it.
     */
    protected ItemKeyProvider(int scope) {
    }

    public abstract K getKey(int position);
}
