// Stand-in for Cloud Firestore's FieldPath: not the real library; the names leading to a (nested) field.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FieldPath {
    static final Object MISSING = new Object();

    private final List<String> names;

    private FieldPath(List<String> names) {
        this.names = names;
    }

    /**
     * This stub checks nothing, while Firestore throws IllegalArgumentException when no name is
     * given or a name is null or empty.
     */
    public static FieldPath of(String... fieldNames) {
        return new FieldPath(Arrays.asList(fieldNames));
    }

    static FieldPath fromDotted(String path) {
        return new FieldPath(Arrays.asList(path.split("\\.")));
    }

    /** The field's value in the document data, or MISSING. */
    Object lookup(Map<String, Object> data) {
        Object value = data;
        for (String name : names) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(name)) {
                return MISSING;
            }
            value = ((Map<?, ?>) value).get(name);
        }
        return value;
    }
}
