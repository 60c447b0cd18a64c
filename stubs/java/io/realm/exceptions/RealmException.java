package io.realm.exceptions;

/** Stand-in for Realm Java's RealmException (see io.realm.Realm). */
public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
