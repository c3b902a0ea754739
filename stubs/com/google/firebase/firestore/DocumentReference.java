// Stand-in for Cloud Firestore's DocumentReference: not the real library; a path into the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public final class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + FirebaseFirestore.checkPath(collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        // The task is already complete here, unlike Firestore, whose get may go to the server and
        // complete later.
        return Tasks.forResult(firestore.read(path));
    }

    /** Replaces the whole document with data (a map of field names to values). */
    public Task<Void> set(Object data) {
        // Any non-map object throws here, unlike Firestore, which also turns a plain Java object's
        // fields and getters into a document.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("This stand-in writes maps only, not " + data.getClass().getName());
        }
        firestore.write(path, (Map<?, ?>) data);
        return Tasks.forResult(null);
    }

    /** Changes the given fields (dotted names reach into maps); fails with NOT_FOUND when the document is missing. */
    public Task<Void> update(Map<String, Object> data) {
        return firestore.update(path, data);
    }

    public Task<Void> delete() {
        firestore.delete(path);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.watch(() -> firestore.read(path), listener);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && path.equals(((DocumentReference) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
