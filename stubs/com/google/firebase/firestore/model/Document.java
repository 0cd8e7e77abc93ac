// Stand-in for Cloud Firestore's com.google.firebase.firestore.model.Document (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache).
package com.google.firebase.firestore.model;

public interface Document {
    DocumentKey getKey();

    boolean isFoundDocument();
}
