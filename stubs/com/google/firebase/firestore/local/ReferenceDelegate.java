// Stand-in for Cloud Firestore's com.google.firebase.firestore.local.ReferenceDelegate (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): how the persistence layer hears of references and targets going away.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.DocumentKey;

public interface ReferenceDelegate {
    void removeReference(DocumentKey key);

    void removeTarget(TargetData targetData);
}
