// Stand-in for Cloud Firestore's com.google.firebase.firestore.local.RemoteDocumentCache (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache).
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.MutableDocument;

public interface RemoteDocumentCache {
    /** The cached document of [key]; an invalid document when it is not cached. */
    MutableDocument get(DocumentKey key);
}
