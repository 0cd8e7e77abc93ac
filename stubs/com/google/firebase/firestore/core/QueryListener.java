// Stand-in for Cloud Firestore's com.google.firebase.firestore.core.QueryListener (firebase-firestore, not served): one listener of a query's snapshots.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

public class QueryListener {
    private final Query query;
    private final EventListener<ViewSnapshot> listener;
    private OnlineState onlineState = OnlineState.UNKNOWN;
    private ViewSnapshot snapshot;

    public QueryListener(Query query, EventListener<ViewSnapshot> listener) {
        this.query = query;
        this.listener = listener;
    }

    public Query getQuery() {
        return query;
    }

    /** Hands a new snapshot on; true when an event was raised. */
    public boolean onViewSnapshot(ViewSnapshot newSnapshot) {
        snapshot = newSnapshot;
        listener.onEvent(newSnapshot, null);
        return true;
    }

    public void onError(FirebaseFirestoreException error) {
        listener.onEvent(null, error);
    }

    /** Keeps the new online state; true when an event was raised. */
    public boolean onOnlineStateChanged(OnlineState onlineState) {
        this.onlineState = onlineState;
        return false;
    }
}
