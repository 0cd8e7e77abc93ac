// Stand-in for the Airship SDK's JsonMap (the Airship SDK is not served here): a JSON object's entries, in order.
package com.urbanairship.json;

import java.util.Iterator;
import java.util.Map;

public final class JsonMap implements Iterable<Map.Entry<String, JsonValue>> {
    private final Map<String, JsonValue> map;

    public JsonMap(Map<String, JsonValue> map) {
        this.map = map;
    }

    @Override
    public Iterator<Map.Entry<String, JsonValue>> iterator() {
        return map.entrySet().iterator();
    }
}
