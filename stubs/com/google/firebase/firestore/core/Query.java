// Stand-in for Cloud Firestore's com.google.firebase.firestore.core.Query (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the documents of one collection path.
package com.google.firebase.firestore.core;

public final class Query {
    private final String path;

    public Query(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
