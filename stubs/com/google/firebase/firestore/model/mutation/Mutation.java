// Stand-in for Cloud Firestore's com.google.firebase.firestore.model.mutation.Mutation (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache).
package com.google.firebase.firestore.model.mutation;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.model.MutableDocument;

public abstract class Mutation {
    /** Applies this mutation to the local view of [document]; returns the fields it touched (the stand-in holds no fields: the mask passed in). */
    public FieldMask applyToLocalView(MutableDocument document, FieldMask previousMask, Timestamp localWriteTime) {
        return previousMask;
    }
}
