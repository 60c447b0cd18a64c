// Stand-in for com.google.firebase.auth.FirebaseUserMetadata (Firebase Auth, not served).
package com.google.firebase.auth;

/**
 * Has no last sign-in time, unlike Firebase's metadata.
 */
public class FirebaseUserMetadata {
    private final long creationTimestamp;

    FirebaseUserMetadata(long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }
}
