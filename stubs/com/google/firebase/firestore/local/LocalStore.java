// Stand-in for Cloud Firestore's com.google.firebase.firestore.local.LocalStore (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the local cache, which here holds nothing.
package com.google.firebase.firestore.local;

import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.core.Target;
import android.util.SparseArray;
import java.util.HashMap;
import java.util.Map;

public final class LocalStore {
    public final LocalDocumentsView localDocuments = new LocalDocumentsView();
    // Private in Firestore; releaseTarget's transaction step (dispatch.SwitchRunnable kind 2) reads them.
    public final Persistence persistence = new Persistence();
    public final ReferenceSet localViewReferences = new ReferenceSet();
    public final SparseArray<TargetData> queryDataByTarget = new SparseArray<>();
    public final Map<Target, Integer> targetIdByTarget = new HashMap<>();

    /** Runs [query] against the local cache: no document is cached, so the result is empty. */
    public QueryResult executeQuery(Query query, boolean usePreviousResults) {
        return new QueryResult(ImmutableSortedMap.emptyMap(), ImmutableSortedSet.emptySet());
    }
}
