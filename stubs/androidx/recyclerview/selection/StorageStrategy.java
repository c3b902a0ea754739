// Stand-in for androidx recyclerview-selection's StorageStrategy: not the real library; names the key type (selections are not saved across restarts here).
package androidx.recyclerview.selection;

public final class StorageStrategy<K> {
    private StorageStrategy() {
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>();
    }
}
