/*
 * Contract for objects that can express themselves as an Urban Airship JsonValue.
 */
package app.json;

import com.urbanairship.json.JsonValue;

public interface JsonSerializable {
    JsonValue toJsonValue();
}
