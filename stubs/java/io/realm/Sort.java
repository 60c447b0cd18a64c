package io.realm;

/** Stand-in for Realm Java's Sort (see io.realm.Realm). */
public enum Sort {
    ASCENDING, DESCENDING
}
