// Stand-in for Cloud Firestore's com.google.firebase.firestore.local.ReferenceSet (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the documents each target id holds a reference to.
package com.google.firebase.firestore.local;

import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.model.DocumentKey;

public final class ReferenceSet {
    /** Drops every reference of [targetId] and returns their keys: nothing is cached, so none. */
    public ImmutableSortedSet<DocumentKey> removeReferencesForId(int targetId) {
        return ImmutableSortedSet.emptySet();
    }
}
