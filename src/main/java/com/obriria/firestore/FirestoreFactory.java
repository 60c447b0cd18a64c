package com.obriria.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

/**
 * The one place the app's repositories get their Firestore and Storage instances from.
 */
public class FirestoreFactory {

    public static FirebaseFirestore getFirestoreInstance() {
        return FirebaseFirestore.getInstance();
    }

    public static FirebaseStorage getStorageInstance() {
        return FirebaseStorage.getInstance();
    }
}
