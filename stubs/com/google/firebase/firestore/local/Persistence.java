// Stand-in for Cloud Firestore's com.google.firebase.firestore.local.Persistence (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the storage behind the local store; nothing is stored, so its reference delegate has nothing to update.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.DocumentKey;

public class Persistence {
    private final ReferenceDelegate referenceDelegate = new ReferenceDelegate() {
        @Override
        public void removeReference(DocumentKey key) {
        }

        @Override
        public void removeTarget(TargetData targetData) {
        }
    };

    public ReferenceDelegate getReferenceDelegate() {
        return referenceDelegate;
    }
}
