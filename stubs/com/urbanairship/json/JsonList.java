// Stand-in for the Airship SDK's JsonList (the Airship SDK is not served here): a JSON array's items, in order.
package com.urbanairship.json;

import java.util.Iterator;
import java.util.List;

public final class JsonList implements Iterable<JsonValue> {
    private final List<JsonValue> list;

    public JsonList(List<JsonValue> list) {
        this.list = list;
    }

    public List<JsonValue> getList() {
        return list;
    }

    @Override
    public Iterator<JsonValue> iterator() {
        return list.iterator();
    }
}
