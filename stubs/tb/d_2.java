// Stand-in for the Amazon APS SDK's metrics payload writer (obfuscated tb.d_2, not served; kind 21 writes a custom-event model): the model as JSON.
package tb;

import org.json.JSONException;
import org.json.JSONObject;

public final class d_2 {
    private final Object model;
    private final int kind;

    public d_2(Object model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    /** The custom event's name, value (when set) and extra attributes (when set). */
    public JSONObject p() {
        JSONObject json = new JSONObject();
        if (model instanceof kc.f_2) {
            kc.c_2 info = ((kc.f_2) model).a.a;
            try {
                json.put("name", info.a);
                if (info.b != null) {
                    json.put("value", info.b);
                }
                if (info.c != null) {
                    json.put("attributes", info.c);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }
}
