// Stand-in for Cloud Firestore's FieldValue (firebase-firestore, not served): the server-timestamp marker, filled in when the in-memory store writes.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FieldValue {
    private static final FieldValue SERVER_TIMESTAMP = new ServerTimestampFieldValue();

    FieldValue() {
    }

    /** The name of the factory method that made this sentinel ("FieldValue.serverTimestamp"), for error messages. */
    public abstract String getMethodName();

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }

    /** The fields with every server-timestamp marker replaced by the write time. */
    static Map<String, Object> resolve(Map<String, Object> fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            out.put(e.getKey(), e.getValue() == SERVER_TIMESTAMP ? Timestamp.now() : e.getValue());
        }
        return out;
    }
}
