// Stand-in for the Airship SDK's JsonValue: wraps a value and prints it as JSON (Gson does the writing).
package com.urbanairship.json;

import app.json.JsonSerializable;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonValue implements JsonSerializable {
    private static final Gson GSON = new Gson();

    /** JSON null. */
    public static final JsonValue NULL = new JsonValue(null);

    /** The Kotlin companion callers bind parseString on. */
    public static final Companion Companion = new Companion();

    private final Object value;

    private JsonValue(Object value) {
        this.value = value;
    }

    /** Wraps any value; null stays JSON null. */
    public static JsonValue wrapOpt(Object value) {
        return new JsonValue(value);
    }

    /** Wraps a string; null stays JSON null. */
    public static JsonValue wrap(String value) {
        return new JsonValue(value);
    }

    public static JsonValue wrap(boolean value) {
        return new JsonValue(value);
    }

    /** Parses JSON text (Gson reads it); text that is not JSON throws JsonException. */
    public static JsonValue parseString(String json) throws JsonException {
        if (json == null) {
            return NULL;
        }
        try {
            return new JsonValue(plain(JsonParser.parseString(json)));
        } catch (JsonParseException e) {
            throw new JsonException("Unable to parse string: " + e.getMessage());
        }
    }

    /** Objects become maps, arrays lists, primitives strings, numbers or booleans. */
    private static Object plain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(plain(item));
            }
            return list;
        }
        if (element.getAsJsonPrimitive().isBoolean()) {
            return element.getAsBoolean();
        }
        if (element.getAsJsonPrimitive().isNumber()) {
            return element.getAsNumber();
        }
        return element.getAsString();
    }

    public boolean isJsonMap() {
        return value instanceof Map;
    }

    /** The value's entries when it is a JSON object, otherwise an empty map. */
    public JsonMap optMap() {
        Map<String, JsonValue> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), new JsonValue(entry.getValue()));
            }
        }
        return new JsonMap(map);
    }

    /** The wrapped value: a String, Number, Boolean, Map, List or null. */
    public Object getValue() {
        return value;
    }

    /** The value's items when it is a JSON array, otherwise an empty list. */
    public JsonList optList() {
        List<JsonValue> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(new JsonValue(item));
            }
        }
        return new JsonList(list);
    }

    /** The string value, or "" when the value is not a string. */
    public String optString() {
        return value instanceof String ? (String) value : "";
    }

    /** True for JSON null. */
    public boolean isNull() {
        return value == null;
    }

    /** A JsonValue is its own JSON form, as in Airship. */
    @Override
    public JsonValue toJsonValue() {
        return this;
    }

    @Override
    public String toString() {
        return GSON.toJson(value);
    }

    public static final class Companion {
        public JsonValue parseString(String json) throws JsonException {
            return JsonValue.parseString(json);
        }
    }
}
