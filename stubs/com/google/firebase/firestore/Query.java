// Stand-in for Cloud Firestore's Query: not the real library; filters, orders and limits applied to the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * As in Firestore, the order of the calls does not matter: documents are filtered, then sorted by
 * the orderBy fields (a document lacking one of them is left out), then cut to the limit.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;   // {FieldPath, Boolean greaterThan, value}
    private final List<Object[]> orders;    // {FieldPath, Direction}
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(FieldPath.fromDotted(field), false, value);
    }

    /**
     * A null value matches no document here, while Firestore throws IllegalArgumentException
     * because null allows only equality filters.
     */
    public Query whereGreaterThan(FieldPath field, Object value) {
        return where(field, true, value);
    }

    public Query orderBy(String field, Direction direction) {
        return orderBy(FieldPath.fromDotted(field), direction);
    }

    public Query orderBy(FieldPath field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[]{field, direction});
        return new Query(firestore, collectionPath, filters, more, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, collectionPath, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(firestore.read(this));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(() -> firestore.read(this), listener);
    }

    private Query where(FieldPath field, boolean greaterThan, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, greaterThan, FirebaseFirestore.encode(value, null)});
        return new Query(firestore, collectionPath, more, orders, limit);
    }

    List<DocumentSnapshot> apply(List<DocumentSnapshot> documents) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            if (matches(document)) {
                result.add(document);
            }
        }
        Comparator<DocumentSnapshot> order = null;
        Direction last = Direction.ASCENDING;
        for (Object[] byField : orders) {
            FieldPath field = (FieldPath) byField[0];
            last = (Direction) byField[1];
            Comparator<DocumentSnapshot> one = (a, b) -> FirebaseFirestore.compare(field.lookup(a.stored()), field.lookup(b.stored()));
            one = last == Direction.DESCENDING ? one.reversed() : one;
            order = order == null ? one : order.thenComparing(one);
        }
        Comparator<DocumentSnapshot> byId = Comparator.comparing(DocumentSnapshot::getId);
        byId = last == Direction.DESCENDING ? byId.reversed() : byId;
        result.sort(order == null ? byId : order.thenComparing(byId));
        return limit >= 0 && result.size() > limit ? new ArrayList<>(result.subList(0, (int) limit)) : result;
    }

    private boolean matches(DocumentSnapshot document) {
        for (Object[] byField : orders) {
            if (((FieldPath) byField[0]).lookup(document.stored()) == FieldPath.MISSING) {
                return false;
            }
        }
        for (Object[] filter : filters) {
            Object value = ((FieldPath) filter[0]).lookup(document.stored());
            Object wanted = filter[2];
            if (value == FieldPath.MISSING || FirebaseFirestore.typeOrder(value) != FirebaseFirestore.typeOrder(wanted)) {
                return false;
            }
            int comparison = FirebaseFirestore.compare(value, wanted);
            if ((Boolean) filter[1] ? comparison <= 0 : comparison != 0) {
                return false;
            }
        }
        return true;
    }
}
