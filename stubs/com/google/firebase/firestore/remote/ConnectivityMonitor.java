// Stand-in for Cloud Firestore's com.google.firebase.firestore.remote.ConnectivityMonitor (firebase-firestore, not served): whether the network can be reached.
package com.google.firebase.firestore.remote;

public interface ConnectivityMonitor {
    enum NetworkStatus {
        UNREACHABLE,
        REACHABLE
    }
}
