// Stand-in for Cloud Firestore's com.google.firebase.firestore.FirebaseFirestoreException (firebase-firestore, not served): a failed Firestore operation.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }

    public FirebaseFirestoreException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
