// Stand-in for Cloud Firestore's com.google.firebase.firestore.local.LocalStore (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the local cache, which here holds nothing.
package com.google.firebase.firestore.local;

import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.core.Query;

public final class LocalStore {
    public final LocalDocumentsView localDocuments = new LocalDocumentsView();

    /** Runs [query] against the local cache: no document is cached, so the result is empty. */
    public QueryResult executeQuery(Query query, boolean usePreviousResults) {
        return new QueryResult(ImmutableSortedMap.emptyMap(), ImmutableSortedSet.emptySet());
    }
}
