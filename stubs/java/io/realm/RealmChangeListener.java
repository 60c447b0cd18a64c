package io.realm;

/** Stand-in for Realm Java's RealmChangeListener (see io.realm.Realm): called after each commit. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
