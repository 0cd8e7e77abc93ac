// Stand-in for Cloud Firestore's com.google.firebase.firestore.model.mutation.Overlay (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the pending local mutation of one document.
package com.google.firebase.firestore.model.mutation;

public final class Overlay {
    private final Mutation mutation;

    public Overlay(Mutation mutation) {
        this.mutation = mutation;
    }

    public Mutation getMutation() {
        return mutation;
    }
}
