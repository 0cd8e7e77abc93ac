// Stand-in for Cloud Firestore's wire map value com.google.firestore.v1.MapValue (firebase-firestore, not served): fields by name, in insertion order.
package proto;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapProto {
    private static final MapProto DEFAULT = new MapProto(Collections.<String, ValueProto>emptyMap());

    private final Map<String, ValueProto> fields;

    MapProto(Map<String, ValueProto> fields) {
        this.fields = fields;
    }

    public static MapProto defaultInstance() {
        return DEFAULT;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Map<String, ValueProto> getFields() {
        return Collections.unmodifiableMap(fields);
    }

    public static final class Builder {
        private final Map<String, ValueProto> fields = new LinkedHashMap<>();

        public Builder putField(String key, ValueProto value) {
            fields.put(key, value);
            return this;
        }

        /**
         * Package-private here, unlike protobuf's public build(); ValueProto.Builder.setMapFields
         * builds it.
         */
        MapProto build() {
            return new MapProto(new LinkedHashMap<>(fields));
        }
    }
}
