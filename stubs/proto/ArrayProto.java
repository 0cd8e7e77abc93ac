// Stand-in for Cloud Firestore's wire array value com.google.firestore.v1.ArrayValue (firebase-firestore, not served): values in order.
package proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArrayProto {
    private final List<ValueProto> values;

    ArrayProto(List<ValueProto> values) {
        this.values = values;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<ValueProto> getValues() {
        return Collections.unmodifiableList(values);
    }

    public static final class Builder {
        private final List<ValueProto> values = new ArrayList<>();

        public Builder addValue(ValueProto value) {
            values.add(value);
            return this;
        }

        /**
         * Package-private here, unlike protobuf's public build().
         */
        ArrayProto build() {
            return new ArrayProto(new ArrayList<>(values));
        }
    }
}
