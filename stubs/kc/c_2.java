// Stand-in for the Amazon APS SDK's custom metrics event info (obfuscated kc.c_2, not served): an event's name, value and extra attributes.
package kc;

import org.json.JSONObject;

public final class c_2 {
    public final String a;
    public final String b;
    public final JSONObject c;

    public c_2(String name, String value, JSONObject extraAttributes) {
        this.a = name;
        this.b = value;
        this.c = extraAttributes;
    }
}
