// Stand-in for Cloud Firestore's com.google.firebase.firestore.core.ViewSnapshot (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): a query's documents at one moment.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.Document;
import java.util.List;

public final class ViewSnapshot {
    private final Query query;
    private final List<Document> documents;
    private final boolean fromCache;

    public ViewSnapshot(Query query, List<Document> documents, boolean fromCache) {
        this.query = query;
        this.documents = documents;
        this.fromCache = fromCache;
    }

    public Query getQuery() {
        return query;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
