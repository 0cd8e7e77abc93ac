// Stand-in for Cloud Firestore's com.google.firebase.firestore.core.SyncEngine (firebase-firestore, not served): hands the views' snapshots to its callback.
package com.google.firebase.firestore.core;

import io.grpc.Status;
import java.util.List;

public class SyncEngine {
    public interface SyncEngineCallback {
        void onViewSnapshots(List<ViewSnapshot> snapshotList);

        void onError(Query query, Status error);

        void handleOnlineStateChange(OnlineState onlineState);
    }

    private SyncEngineCallback callback;

    public void setCallback(SyncEngineCallback callback) {
        this.callback = callback;
    }
}
