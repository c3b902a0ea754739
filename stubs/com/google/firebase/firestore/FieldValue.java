// Stand-in for Cloud Firestore's FieldValue: not the real library; write-time operations of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

public final class FieldValue {
    private final Number increment;

    private FieldValue(Number increment) {
        this.increment = increment;
    }

    /** Adds n to the field's number; a missing or non-numeric field becomes n. */
    public static FieldValue increment(long n) {
        return new FieldValue(n);
    }

    public static FieldValue increment(double n) {
        return new FieldValue(n);
    }

    Object applyTo(Object old) {
        if (!(old instanceof Long || old instanceof Double)) {
            return increment;
        }
        if (old instanceof Long && increment instanceof Long) {
            return (Long) old + (Long) increment;
        }
        return ((Number) old).doubleValue() + increment.doubleValue();
    }
}
