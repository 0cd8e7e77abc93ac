package app.json

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

/** The event store's column converters: a JsonValue is kept as its JSON text. */
class JsonConverters {
    fun jsonValueFromString(value: String?): JsonValue? =
        if (value == null) null else try {
            JsonValue.parseString(value)
        } catch (e: JsonException) {
            JsonValue.NULL
        }

    fun jsonValueToString(value: JsonValue?): String? = value?.toString()
}
