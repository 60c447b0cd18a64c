// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served): an account with its user id.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final FirebaseUserMetadata metadata;

    FirebaseUser(String uid, long creationTimestamp) {
        this.uid = uid;
        this.metadata = new FirebaseUserMetadata(creationTimestamp);
    }

    public String getUid() {
        return uid;
    }

    public FirebaseUserMetadata getMetadata() {
        return metadata;
    }
}
