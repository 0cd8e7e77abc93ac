// Stand-in for Airship's JsonException (the Airship SDK is not served here): the exception its JSON parsing throws.
package com.urbanairship.json;

public class JsonException extends Exception {
    public JsonException(String message) {
        super(message);
    }
}
