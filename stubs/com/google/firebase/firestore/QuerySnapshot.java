// Stand-in for Cloud Firestore's QuerySnapshot: not the real library; the documents a query found in the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    /** The documents in query order, as an ArrayList. */
    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return Collections.unmodifiableList(documents).iterator();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QuerySnapshot && documents.equals(((QuerySnapshot) other).documents);
    }

    @Override
    public int hashCode() {
        return documents.hashCode();
    }
}
