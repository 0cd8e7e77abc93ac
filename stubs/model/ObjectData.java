// Stand-in for Cloud Firestore's model ObjectValue (firebase-firestore, not served): a document's data as one map value.
package model;

import proto.ValueProto;

public final class ObjectData {
    private final ValueProto value;

    public ObjectData(ValueProto value) {
        this.value = value;
    }

    public ValueProto getValue() {
        return value;
    }
}
