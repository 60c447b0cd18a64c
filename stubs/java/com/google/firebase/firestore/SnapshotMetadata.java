// Stand-in for com.google.firebase.firestore.SnapshotMetadata (Firestore, not served): the in-memory store applies
// writes at once, so no snapshot has pending writes.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    public boolean hasPendingWrites() {
        return false;
    }
}
