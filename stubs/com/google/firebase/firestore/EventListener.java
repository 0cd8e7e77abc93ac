// Stand-in for Cloud Firestore's com.google.firebase.firestore.EventListener (firebase-firestore, not served): receives a value or an error.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
