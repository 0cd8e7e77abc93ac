// Stand-in for the Airship SDK's JsonValue: wraps a value and prints it as JSON (Gson does the writing).
package com.urbanairship.json;

import app.json.JsonSerializable;
import com.google.gson.Gson;

public final class JsonValue implements JsonSerializable {
    private static final Gson GSON = new Gson();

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
}
