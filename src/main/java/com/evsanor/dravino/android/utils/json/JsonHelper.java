package com.evsanor.dravino.android.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Null-safe reading of Gson trees. A key may be a dotted path ("config.radio.baseUrl"); a missing
 * or JSON-null value gives the default.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    private static JsonElement find(JsonElement json, String path, boolean ignoreCase) {
        JsonElement current = json;
        for (String key : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            JsonObject object = current.getAsJsonObject();
            JsonElement next = object.get(key);
            if (next == null && ignoreCase) {
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(key)) {
                        next = entry.getValue();
                        break;
                    }
                }
            }
            current = next;
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    /**
     * The value at the path, converted to the type of the default. With a null default a string
     * or boolean comes back as is, a number as its text, and an object or array as the element.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(JsonElement json, String path, @Nullable T defaultValue) {
        return convert(find(json, path, false), defaultValue);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(JsonElement value, T defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof String) return (T) value.getAsString();
            if (defaultValue instanceof Integer) return (T) Integer.valueOf(value.getAsInt());
            if (defaultValue instanceof Long) return (T) Long.valueOf(value.getAsLong());
            if (defaultValue instanceof Double) return (T) Double.valueOf(value.getAsDouble());
            if (defaultValue instanceof Float) return (T) Float.valueOf(value.getAsFloat());
            if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(value.getAsBoolean());
            if (defaultValue != null) return defaultValue;
            if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                return primitive.isBoolean() ? (T) Boolean.valueOf(primitive.getAsBoolean()) : (T) primitive.getAsString();
            }
            return (T) value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The value of the first of the keys that is present. */
    public static <T> T getFromKeys(JsonElement json, @Nullable T defaultValue, String... keys) {
        for (String key : keys) {
            JsonElement value = find(json, key, false);
            if (value != null) {
                return convert(value, defaultValue);
            }
        }
        return defaultValue;
    }

    /** As above for an int; a present value that is no number gives invalidValue. */
    public static int getFromKeys(JsonElement json, int defaultValue, int invalidValue, String... keys) {
        Integer value = getFromKeys(json, (Object) null, keys) instanceof String s ? tryInt(s) : null;
        return value == null ? (hasAny(json, keys) ? invalidValue : defaultValue) : value;
    }

    /** As above for a double. */
    public static double getFromKeys(JsonElement json, double defaultValue, double invalidValue, String... keys) {
        Double value = getFromKeys(json, (Object) null, keys) instanceof String s ? tryDouble(s) : null;
        return value == null ? (hasAny(json, keys) ? invalidValue : defaultValue) : value;
    }

    private static boolean hasAny(JsonElement json, String... keys) {
        for (String key : keys) {
            if (find(json, key, false) != null) return true;
        }
        return false;
    }

    private static Integer tryInt(String s) {
        try { return Integer.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static Double tryDouble(String s) {
        try { return Double.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    public static JsonObject getAsJsonObjectFromKeys(JsonElement json, String... keys) {
        for (String key : keys) {
            JsonElement value = find(json, key, false);
            if (value != null && value.isJsonObject()) {
                return value.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonPrimitive getAsJsonPrimitiveFromKeys(JsonElement json, String... keys) {
        for (String key : keys) {
            JsonElement value = find(json, key, false);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsJsonPrimitive();
            }
        }
        return null;
    }

    public static JsonElement getIgnoreCase(JsonElement json, String path) {
        return find(json, path, true);
    }

    public static String getAsString(JsonElement json, String path) {
        return asString(find(json, path, false));
    }

    public static String getAsStringIgnoreCase(JsonElement json, String path) {
        return asString(find(json, path, true));
    }

    /** As getAsStringIgnoreCase, with defaultValue when the path is absent or null. */
    public static String getAsStringIgnoreCase(JsonElement json, String path, String defaultValue) {
        String value = getAsStringIgnoreCase(json, path);
        return value != null ? value : defaultValue;
    }

    private static String asString(JsonElement value) {
        Object converted = convert(value, null);
        return converted == null ? null : converted.toString();
    }

    public static int getAsInt(JsonElement json, String path) {
        return convert(find(json, path, false), 0);
    }

    public static int getAsIntIgnoreCase(JsonElement json, String path) {
        return convert(find(json, path, true), 0);
    }

    public static long getAsLong(JsonElement json, String path) {
        return convert(find(json, path, false), 0L);
    }

    public static boolean getAsBoolean(JsonElement json, String path) {
        return convert(find(json, path, false), Boolean.FALSE);
    }

    public static boolean getAsBooleanIgnoreCase(JsonElement json, String path) {
        return convert(find(json, path, true), Boolean.FALSE);
    }

    public static JsonObject getAsJsonObject(JsonElement json, String path) {
        JsonElement value = find(json, path, false);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    public static JsonObject getAsObjectIgnoreCase(JsonElement json, String path) {
        JsonElement value = find(json, path, true);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    public static JsonArray getAsJsonArray(JsonElement json, String path) {
        JsonElement value = find(json, path, false);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    /** The strings of the array; an absent array gives an empty list. */
    public static List<String> getAsStringList(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.isJsonNull() ? null : element.getAsString());
            }
        }
        return list;
    }

    /** A copy of the object whose keys, at every level, are lower case. */
    public static JsonObject keysToLowerCase(JsonObject json) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            result.add(entry.getKey().toLowerCase(java.util.Locale.US), lowerKeys(entry.getValue()));
        }
        return result;
    }

    private static JsonElement lowerKeys(JsonElement element) {
        if (element.isJsonObject()) {
            return keysToLowerCase(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(lowerKeys(item));
            }
            return array;
        }
        return element;
    }

    static JsonElement toElement(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement e) return e;
        if (value instanceof Boolean b) return new JsonPrimitive(b);
        if (value instanceof Number n) return new JsonPrimitive(n);
        if (value instanceof Character c) return new JsonPrimitive(c);
        if (value instanceof Iterable<?> items) return new JsonArrayBuilder(items).build();
        return new JsonPrimitive(value.toString());
    }

    /** Builds a JsonObject from key/value pairs. */
    public static class JsonBuilder {
        private final JsonObject json = new JsonObject();

        public JsonBuilder add(String key, Object value) {
            json.add(key, toElement(value));
            return this;
        }

        public JsonObject build() {
            return json;
        }
    }

    /** Builds a JsonArray from the items of a collection. */
    public static class JsonArrayBuilder {
        private final JsonArray array = new JsonArray();

        public JsonArrayBuilder(Iterable<?> items) {
            for (Object item : items) {
                array.add(toElement(item));
            }
        }

        public JsonArray build() {
            return array;
        }
    }
}
