// Stand-in for Cloud Firestore's QuerySnapshot (firebase-firestore, not served): the documents one query read.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the documents one query read; getDocuments here gives a read-only view, unlike Firestore,
 * which returns a new list.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return Collections.unmodifiableList(documents);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
