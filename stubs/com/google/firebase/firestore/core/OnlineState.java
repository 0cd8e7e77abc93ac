// Stand-in for Cloud Firestore's com.google.firebase.firestore.core.OnlineState (firebase-firestore, not served): whether the client believes it is online.
package com.google.firebase.firestore.core;

public enum OnlineState {
    UNKNOWN,
    ONLINE,
    OFFLINE
}
