/*
 * Contract for types that can render themselves as an org.json JSONObject.
 */
package json;

import org.json.JSONObject;

public abstract class JsonSource {
    public abstract JSONObject toJsonObject();
}
