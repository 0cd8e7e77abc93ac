// Stand-in for Cloud Firestore's com.google.firebase.firestore.local.LocalDocumentsView (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the cached documents with their pending local mutations.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.MutableDocument;

public final class LocalDocumentsView {
    /** Nothing is cached: every key reads as an invalid document. */
    public final RemoteDocumentCache remoteDocumentCache = MutableDocument::newInvalidDocument;

    /** No local writes are pending. */
    public final DocumentOverlayCache documentOverlayCache = key -> null;
}
