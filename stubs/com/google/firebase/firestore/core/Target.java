// Stand-in for Cloud Firestore's com.google.firebase.firestore.core.Target (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the query a listen target stands for; the local store keys its target ids by it.
package com.google.firebase.firestore.core;

public final class Target {
}
