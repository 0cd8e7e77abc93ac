/*
 * Contract that maps an int, a LinkedHashMap and a string to an object, and may throw
 * JsonException or ParseException.
 */
package app.auth;

import com.urbanairship.json.JsonException;

import java.text.ParseException;
import java.util.LinkedHashMap;

public interface JsonParser2
{
    Object parse(final int p0, final LinkedHashMap p1, final String p2) throws JsonException, ParseException;
}
