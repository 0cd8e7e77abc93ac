// Stand-in for Cloud Firestore's com.google.firebase.firestore.local.TargetData (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): a target the local store tracks.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.core.Target;

public final class TargetData {
    private final Target target;

    public TargetData(Target target) {
        this.target = target;
    }

    public Target getTarget() {
        return target;
    }
}
