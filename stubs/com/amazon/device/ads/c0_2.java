// Stand-in for the APS (DTB) SDK's bid response as the custom-event adapters read it (vendor SDK, not served): the bid's fields and its ad slots.
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

public class c0_2 {
    /** Bid id. */
    public String a;
    /** Price point. */
    public String b;
    /** Ad host name. */
    public String c;
    /** Targeting parameters. */
    public Map<String, String> d = new HashMap<>();
    /** Custom parameters. */
    public Map<String, String> e = new HashMap<>();
    /** Creative id. */
    public String f;
    /** Impression url. */
    public String g;
    /** Ad markup. */
    public String h;
    /** Video info. */
    public String i;
    /** Expiration time (ms). */
    public long j;
    /** Metadata. */
    public String k;

    private final Object[] slots = new Object[0];

    /** The bid's ad slots (e0_2). */
    public Object[] c() {
        return slots;
    }
}
