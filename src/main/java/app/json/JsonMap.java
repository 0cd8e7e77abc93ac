package app.json;

import com.urbanairship.json.JsonValue;
import java.util.Map;

/**
 * A JSON object: its values by key, in the order they were put.
 */
public final class JsonMap {
    private final Map<String, JsonValue> map;

    public JsonMap(Map<String, JsonValue> map) {
        this.map = map;
    }

    public Map<String, JsonValue> getMap() {
        return map;
    }
}
