// Stand-in for Cloud Firestore's com.google.firebase.firestore.core.ViewChange (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache).
package com.google.firebase.firestore.core;

public final class ViewChange {
    private final ViewSnapshot snapshot;

    public ViewChange(ViewSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public ViewSnapshot getSnapshot() {
        return snapshot;
    }
}
