// Stand-in for Firestore's protobuf MapValue (com.google.firestore.v1.MapValue; firebase-firestore is not served here): the named fields of a map value.
package com.google.firestore.v1;

import java.util.Map;

public final class MapValue {
    private final Map<String, Value> fields;

    public MapValue(Map<String, Value> fields) {
        this.fields = fields;
    }

    public Value getFieldsOrDefault(String key, Value defaultValue) {
        Value value = fields.get(key);
        return value != null ? value : defaultValue;
    }

    public Value getFieldsOrThrow(String key) {
        Value value = fields.get(key);
        if (value == null) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
