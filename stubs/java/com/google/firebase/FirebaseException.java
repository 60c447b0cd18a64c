// Stand-in for com.google.firebase.FirebaseException (Firebase core, not served): a failed Firebase call.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
