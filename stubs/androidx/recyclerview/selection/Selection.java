// Stand-in for androidx recyclerview-selection's Selection: not the real library; the selected keys in the order they were selected.
package androidx.recyclerview.selection;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class Selection<K> implements Iterable<K> {
    final Set<K> keys = new LinkedHashSet<>();

    Selection() {
    }

    public int size() {
        return keys.size();
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public boolean contains(K key) {
        return keys.contains(key);
    }

    @Override
    public Iterator<K> iterator() {
        return Collections.unmodifiableSet(keys).iterator();
    }
}
