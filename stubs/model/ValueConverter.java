// Stand-in for Cloud Firestore's model Values and its scalar encoding (firebase-firestore, not served): user scalars to wire values.
package model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.protobuf.NullValue;
import java.util.Date;
import proto.ValueProto;

public final class ValueConverter {
    public static final ValueProto nullValue = ValueProto.of(NullValue.NULL_VALUE);

    private ValueConverter() {
    }

    /** A reference value: the document's path in its database. */
    public static ValueProto referenceValue(DocumentReference reference) {
        return ValueProto.of(reference);
    }

    /** Booleans, whole numbers (as Long), decimals (as Double), strings, dates/timestamps and bytes; anything else is refused. */
    public static ValueProto fromScalar(Object input) {
        if (input instanceof Character) {
            return ValueProto.of(input.toString());
        }
        if (input instanceof Integer || input instanceof Long || input instanceof Short || input instanceof Byte) {
            return ValueProto.of(((Number) input).longValue());
        }
        if (input instanceof Float || input instanceof Double) {
            return ValueProto.of(((Number) input).doubleValue());
        }
        if (input instanceof Boolean || input instanceof String || input instanceof Timestamp || input instanceof byte[]) {
            return ValueProto.of(input);
        }
        if (input instanceof Date) {
            return ValueProto.of(new Timestamp((Date) input));
        }
        throw new IllegalArgumentException("Unsupported type: " + input.getClass().getName());
    }
}
