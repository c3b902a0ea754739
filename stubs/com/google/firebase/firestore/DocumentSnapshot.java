// Stand-in for Cloud Firestore's DocumentSnapshot: not the real library; a copy of one document of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String path;
    private final HashMap<String, Object> data;   // null when the document does not exist

    DocumentSnapshot(String path, HashMap<String, Object> data) {
        this.path = path;
        this.data = data == null ? null : (HashMap<String, Object>) FirebaseFirestore.copy(data);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The fields as a HashMap (nested maps as HashMap, lists as ArrayList), or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) FirebaseFirestore.copy(data);
    }

    /** The value of a field (dotted names reach into maps), or null. */
    public Object get(String field) {
        // A dotted name with an empty segment such as "a..b" is looked up as written here (split
        // also drops a trailing empty segment), while Firestore throws IllegalArgumentException
        // for such paths.
        Object value = FieldPath.fromDotted(field).lookup(stored());
        return value == FieldPath.MISSING ? null : FirebaseFirestore.copy(value);
    }

    /** A number field as a Long (decimals cut), or null. */
    public Long getLong(String field) {
        Object value = get(field);
        return value == null ? null : ((Number) value).longValue();
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public boolean exists() {
        return data != null;
    }

    public boolean contains(String field) {
        return FieldPath.fromDotted(field).lookup(stored()) != FieldPath.MISSING;
    }

    Map<String, Object> stored() {
        return data == null ? Collections.emptyMap() : data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentSnapshot && path.equals(((DocumentSnapshot) other).path)
                && java.util.Objects.equals(data, ((DocumentSnapshot) other).data);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
