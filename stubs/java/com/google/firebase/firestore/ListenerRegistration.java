// Stand-in for com.google.firebase.firestore.ListenerRegistration (Firestore, not served): stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
