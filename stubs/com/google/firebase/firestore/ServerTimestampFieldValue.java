// Stand-in for Cloud Firestore's FieldValue.ServerTimestampFieldValue (firebase-firestore, not served): the server-timestamp sentinel.
package com.google.firebase.firestore;

public final class ServerTimestampFieldValue extends FieldValue {
    @Override
    public String getMethodName() {
        return "FieldValue.serverTimestamp";
    }
}
