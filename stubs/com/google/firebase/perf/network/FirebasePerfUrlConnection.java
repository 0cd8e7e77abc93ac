// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (firebase-perf is served, but it would raise the pinned appcompat 1.7.0 to 1.7.1): hands the connection back unmeasured.
package com.google.firebase.perf.network;

import java.io.IOException;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** The connection itself; no network request is measured. */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
