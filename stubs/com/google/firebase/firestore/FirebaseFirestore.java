// Stand-in for Cloud Firestore (com.google.firebase.firestore): not the real library; an in-memory database shared per process.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

/**
 * Documents live in one map keyed by their full path ("USERS/uid/ORDERS/42"). Values are stored
 * as the SDK returns them: whole numbers as Long, decimals as Double, dates as Timestamp, maps as
 * HashMap and lists as ArrayList. Tasks come back already complete, so their listeners run on the
 * main looper; snapshot listeners get the current result on the main looper and again after every
 * write that changes it.
 */
public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final TreeMap<String, HashMap<String, Object>> documents = new TreeMap<>();
    private final List<Watch<?>> watches = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath));
    }

    /** Drops every document and snapshot listener (this database has no server copy to fall back on). */
    public Task<Void> clearPersistence() {
        // This stub clears at any time and ends listeners silently, while Firestore allows this
        // only before the instance starts or after it is terminated, and otherwise fails the task
        // with FAILED_PRECONDITION.
        synchronized (this) {
            documents.clear();
            for (Watch<?> watch : watches) {
                watch.removed = true;
            }
            watches.clear();
        }
        return Tasks.forResult(null);
    }

    /**
     * Runs function with no other write in between, then makes its updates; when function throws
     * or an update fails, the task fails with that exception (updates made before it stay).
     */
    public synchronized <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> function) {
        // The function runs once, on the caller's thread and under this object's lock. Firestore
        // runs it on a background executor, may run it again on contention, and commits all its
        // updates or none.
        Transaction transaction = new Transaction(this);
        TResult result;
        try {
            result = function.apply(transaction);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        for (Map.Entry<String, Map<String, Object>> update : transaction.updates.entrySet()) {
            Task<Void> done = update(update.getKey(), update.getValue());
            if (!done.isSuccessful()) {
                return Tasks.forException(done.getException());
            }
        }
        return Tasks.forResult(result);
    }

    /** Checks a relative path that leads from a collection to a document or the other way (an odd number of segments). */
    static String checkPath(String path) {
        String[] segments = path.split("/", -1);
        boolean empty = false;
        for (String segment : segments) {
            empty |= segment.isEmpty();
        }
        if (empty || segments.length % 2 == 0) {
            throw new IllegalArgumentException("Invalid path '" + path + "': it must have an odd number of non-empty segments");
        }
        return path;
    }

    // ---- storage, used by the references ----

    synchronized DocumentSnapshot read(String path) {
        return new DocumentSnapshot(path, documents.get(path));
    }

    synchronized QuerySnapshot read(Query query) {
        List<DocumentSnapshot> found = new ArrayList<>();
        String prefix = query.collectionPath + "/";
        for (Map.Entry<String, HashMap<String, Object>> entry : documents.subMap(prefix, prefix + '\uffff').entrySet()) {
            if (entry.getKey().indexOf('/', prefix.length()) < 0) {
                found.add(new DocumentSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return new QuerySnapshot(query.apply(found));
    }

    synchronized void write(String path, Map<?, ?> data) {
        HashMap<String, Object> old = documents.get(path);
        documents.put(path, encodeMap(data, old));
        changed();
    }

    synchronized Task<Void> update(String path, Map<String, Object> fields) {
        HashMap<String, Object> old = documents.get(path);
        if (old == null) {
            return Tasks.forException(new FirebaseFirestoreException(
                    "NOT_FOUND: No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
        }
        HashMap<String, Object> updated = (HashMap<String, Object>) copy(old);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            String[] names = field.getKey().split("\\.");
            HashMap<String, Object> parent = updated;
            for (int i = 0; i < names.length - 1; i++) {
                Object child = parent.get(names[i]);
                if (!(child instanceof HashMap)) {
                    child = new HashMap<String, Object>();
                    parent.put(names[i], child);
                }
                parent = (HashMap<String, Object>) child;
            }
            String last = names[names.length - 1];
            parent.put(last, encode(field.getValue(), parent.get(last)));
        }
        documents.put(path, updated);
        changed();
        return Tasks.forResult(null);
    }

    synchronized void delete(String path) {
        if (documents.remove(path) != null) {
            changed();
        }
    }

    // ---- snapshot listeners ----

    synchronized <T> ListenerRegistration watch(Supplier<T> snapshot, EventListener<T> listener) {
        Watch<T> watch = new Watch<>(snapshot, listener);
        watches.add(watch);
        watch.deliver(snapshot.get());
        return watch;
    }

    private void changed() {
        for (Watch<?> watch : new ArrayList<>(watches)) {
            watch.refresh();
        }
    }

    private final class Watch<T> implements ListenerRegistration {
        final Supplier<T> snapshot;
        final EventListener<T> listener;
        T last;
        volatile boolean removed;

        Watch(Supplier<T> snapshot, EventListener<T> listener) {
            this.snapshot = snapshot;
            this.listener = listener;
        }

        void refresh() {
            T current = snapshot.get();
            if (!current.equals(last)) {
                deliver(current);
            }
        }

        void deliver(T current) {
            last = current;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) {
                    listener.onEvent(current, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                watches.remove(this);
            }
        }
    }

    // ---- values ----

    private static HashMap<String, Object> encodeMap(Map<?, ?> data, Map<String, Object> old) {
        HashMap<String, Object> encoded = new HashMap<>();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("Maps with non-string keys are not supported: " + entry.getKey());
            }
            String key = (String) entry.getKey();
            encoded.put(key, encode(entry.getValue(), old == null ? null : old.get(key)));
        }
        return encoded;
    }

    /** Converts a written value into the form the SDK stores; old is the field's current value. */
    static Object encode(Object value, Object old) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp || value instanceof GeoPoint) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof FieldValue) {
            return ((FieldValue) value).applyTo(old);
        }
        if (value instanceof Map) {
            return encodeMap((Map<?, ?>) value, old instanceof Map ? (Map<String, Object>) old : null);
        }
        if (value instanceof Collection || value instanceof Object[]) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : value instanceof Collection ? (Collection<?>) value : java.util.Arrays.asList((Object[]) value)) {
                // Items are encoded without checks, so a list inside a list is kept, and a
                // FieldValue inside a list becomes its operand. Firestore rejects both with
                // IllegalArgumentException.
                list.add(encode(item, null));
            }
            return list;
        }
        // Firestore maps other objects, such as beans with getters or public fields, into maps,
        // while this stub throws for them.
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
    }

    /** Deep copy of a stored value, so readers never change the stored data. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }

    /** Firestore's value order: null, booleans, numbers, timestamps, strings, geo points, lists, maps. */
    static int compare(Object a, Object b) {
        int byType = Integer.compare(typeOrder(a), typeOrder(b));
        if (byType != 0) {
            return byType;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Number) {
            // Double.compare puts NaN after every other number and can make two large distinct
            // longs equal, while Firestore puts NaN first among numbers and compares whole numbers
            // exactly.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Timestamp) {
            return ((Timestamp) a).compareTo((Timestamp) b);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof GeoPoint) {
            return ((GeoPoint) a).compareTo((GeoPoint) b);
        }
        if (a instanceof List) {
            List<?> left = (List<?>) a;
            List<?> right = (List<?>) b;
            for (int i = 0; i < Math.min(left.size(), right.size()); i++) {
                int byItem = compare(left.get(i), right.get(i));
                if (byItem != 0) {
                    return byItem;
                }
            }
            return Integer.compare(left.size(), right.size());
        }
        // Two maps always compare as equal here, while Firestore orders maps by their keys and
        // then their values.
        return 0;
    }

    static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        if (value instanceof GeoPoint) return 6;
        if (value instanceof List) return 7;
        return 8;
    }
}
