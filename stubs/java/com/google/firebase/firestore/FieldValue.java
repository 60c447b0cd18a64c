// Stand-in for com.google.firebase.firestore.FieldValue (Firestore, not served): a value computed by the store.
package com.google.firebase.firestore;

public class FieldValue {
    final long increment;

    private FieldValue(long increment) {
        this.increment = increment;
    }

    /** Adds the delta to the stored number (a missing field counts as 0). */
    public static FieldValue increment(long delta) {
        return new FieldValue(delta);
    }

    Object applyTo(Object current) {
        if (current instanceof Double || current instanceof Float) return ((Number) current).doubleValue() + increment;
        return (current instanceof Number ? ((Number) current).longValue() : 0L) + increment;
    }
}
