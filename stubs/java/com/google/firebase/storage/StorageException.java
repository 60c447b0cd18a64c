// Stand-in for com.google.firebase.storage.StorageException (Cloud Storage, not served): a failed storage operation.
package com.google.firebase.storage;

public class StorageException extends Exception {
    StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
