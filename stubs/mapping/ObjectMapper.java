// Stand-in for Cloud Firestore's CustomClassMapper (firebase-firestore, not served): user data to plain maps, lists and scalars.
package mapping;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ObjectMapper {
    private ObjectMapper() {
    }

    /** Maps become maps with String keys and lists become lists, converted all the way down; other values pass as they are. */
    public static Object convertPlain(Object value, MapperSettings settings) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                out.put((String) entry.getKey(), convertPlain(entry.getValue(), settings));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object element : (List<?>) value) {
                out.add(convertPlain(element, settings));
            }
            return out;
        }
        return value;
    }
}
