// Stand-in for Cloud Firestore's com.google.firebase.firestore.core.FirestoreClient (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the client's local store.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.local.LocalStore;

public class FirestoreClient {
    public final LocalStore localStore = new LocalStore();
}
