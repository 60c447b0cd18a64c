package io.realm;

/**
 * Stand-in for Realm Java's RealmObject (see io.realm.Realm). A managed object is the instance the
 * in-memory store holds.
 */
public abstract class RealmObject {
    transient Realm.Store realmStore;
    transient boolean realmRemoved;

    public final void deleteFromRealm() {
        if (realmStore == null) throw new IllegalStateException("Object malformed: missing object in Realm.");
        realmStore.checkWrite();
        realmStore.remove(this);
        realmStore = null;
        realmRemoved = true;
    }
}
