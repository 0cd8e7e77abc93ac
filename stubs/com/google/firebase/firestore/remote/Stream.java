// Stand-in for Cloud Firestore's com.google.firebase.firestore.remote.Stream (firebase-firestore, not served): a stream to the backend and its states.
package com.google.firebase.firestore.remote;

public interface Stream {
    enum State {
        Initial,
        Starting,
        Open,
        Healthy,
        Error,
        Backoff
    }

    boolean isStarted();
}
