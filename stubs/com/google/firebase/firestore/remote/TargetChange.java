// Stand-in for Cloud Firestore's com.google.firebase.firestore.remote.TargetChange (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the server's changes to one watched target.
package com.google.firebase.firestore.remote;

public final class TargetChange {
}
