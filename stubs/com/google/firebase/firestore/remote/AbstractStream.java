// Stand-in for Cloud Firestore's com.google.firebase.firestore.remote.AbstractStream (firebase-firestore, not served): a gRPC stream and the observer of its call.
package com.google.firebase.firestore.remote;

import io.grpc.Status;

public abstract class AbstractStream implements Stream {
    private State state = State.Initial;

    @Override
    public boolean isStarted() {
        return state == State.Starting || state == State.Backoff || state == State.Open || state == State.Healthy;
    }

    /** Ends the stream in finalState; a non-OK status is the server's reason. */
    public void close(State finalState, Status status) {
        state = finalState;
    }

    /** Observes the stream's gRPC call: headers, messages and its close. */
    public class StreamObserver {
    }
}
