// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage, not served): a bucket kept as a folder on
// local disk (firebase-storage under the temporary directory).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage sInstance;

    private final File root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");

    public static synchronized FirebaseStorage getInstance() {
        if (sInstance == null) sInstance = new FirebaseStorage();
        return sInstance;
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}
