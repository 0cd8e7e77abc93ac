// Stand-in for Cloud Firestore's wire value com.google.firestore.v1.Value (firebase-firestore, not served): one value of a document field.
package proto;

import com.google.protobuf.NullValue;

public final class ValueProto {
    /** One of: NullValue, MapProto, ArrayProto, or a scalar (Boolean, Long, Double, String, ...). */
    private final Object kind;

    ValueProto(Object kind) {
        this.kind = kind;
    }

    public static ValueProto of(Object kind) {
        return new ValueProto(kind);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean hasMapValue() {
        return kind instanceof MapProto;
    }

    public Object getKind() {
        return kind;
    }

    public static final class Builder {
        private Object kind = NullValue.NULL_VALUE;

        public Builder setMapValue(MapProto map) {
            kind = map;
            return this;
        }

        public Builder setMapFields(MapProto.Builder map) {
            kind = map.build();
            return this;
        }

        public Builder setNullValue(NullValue value) {
            kind = value;
            return this;
        }

        public Builder setArrayValue(ArrayProto.Builder array) {
            kind = array.build();
            return this;
        }

        public ValueProto buildValue() {
            return new ValueProto(kind);
        }
    }
}
