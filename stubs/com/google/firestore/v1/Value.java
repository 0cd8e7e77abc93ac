// Stand-in for Firestore's protobuf Value (com.google.firestore.v1.Value; firebase-firestore is not served here): a document value, read through its map, string and timestamp forms.
package com.google.firestore.v1;

import com.google.protobuf.Timestamp;

public final class Value {
    private final MapValue mapValue;
    private final String stringValue;
    private final Timestamp timestampValue;

    public Value(MapValue mapValue, String stringValue, Timestamp timestampValue) {
        this.mapValue = mapValue;
        this.stringValue = stringValue;
        this.timestampValue = timestampValue;
    }

    /** The map form; an empty map when the value is not a map. */
    public MapValue getMapValue() {
        return mapValue != null ? mapValue : new MapValue(java.util.Collections.emptyMap());
    }

    /** The string form; "" when the value is not a string. */
    public String getStringValue() {
        return stringValue != null ? stringValue : "";
    }

    /** The timestamp form; the epoch when the value is not a timestamp. */
    public Timestamp getTimestampValue() {
        return timestampValue != null ? timestampValue : Timestamp.getDefaultInstance();
    }
}
