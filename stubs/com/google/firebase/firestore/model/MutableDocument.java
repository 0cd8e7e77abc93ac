// Stand-in for Cloud Firestore's com.google.firebase.firestore.model.MutableDocument (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): a document whose state a mutation may change.
package com.google.firebase.firestore.model;

public final class MutableDocument implements Document {
    private final DocumentKey key;
    private boolean found;

    private MutableDocument(DocumentKey key) {
        this.key = key;
    }

    /** A document whose state is not known (nothing read, nothing written). */
    public static MutableDocument newInvalidDocument(DocumentKey key) {
        return new MutableDocument(key);
    }

    @Override
    public DocumentKey getKey() {
        return key;
    }

    @Override
    public boolean isFoundDocument() {
        return found;
    }
}
