// Stand-in for Cloud Firestore's com.google.firebase.firestore.local.QueryResult (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the documents a query read from the local store.
package com.google.firebase.firestore.local;

import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.DocumentKey;

public final class QueryResult {
    private final ImmutableSortedMap<DocumentKey, Document> documents;
    private final ImmutableSortedSet<DocumentKey> remoteKeys;

    public QueryResult(ImmutableSortedMap<DocumentKey, Document> documents, ImmutableSortedSet<DocumentKey> remoteKeys) {
        this.documents = documents;
        this.remoteKeys = remoteKeys;
    }

    public ImmutableSortedMap<DocumentKey, Document> getDocuments() {
        return documents;
    }

    public ImmutableSortedSet<DocumentKey> getRemoteKeys() {
        return remoteKeys;
    }
}
