// Stand-in for Cloud Firestore's com.google.firebase.firestore.core.EventManager (firebase-firestore, not served): only its record of one query's listeners.
package com.google.firebase.firestore.core;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    /** The listeners of one query and the query's last snapshot. */
    public static class QueryListenersInfo {
        public final List<QueryListener> listeners = new ArrayList<>();
        public ViewSnapshot viewSnapshot;
    }
}
