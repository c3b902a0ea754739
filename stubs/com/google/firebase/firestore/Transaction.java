// Stand-in for Cloud Firestore's Transaction: not the real library; reads the in-memory FirebaseFirestore and keeps its updates until the transaction's function has returned.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Transaction {
    final Map<String, Map<String, Object>> updates = new LinkedHashMap<>();
    private final FirebaseFirestore firestore;

    /** The work of FirebaseFirestore.runTransaction. */
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference documentRef) {
        return firestore.read(documentRef.getPath());
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        // A second update of the same document replaces the first map here, while Firestore
        // applies both in order.
        updates.put(documentRef.getPath(), data);
        return this;
    }
}
