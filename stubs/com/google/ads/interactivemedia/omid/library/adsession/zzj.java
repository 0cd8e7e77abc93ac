// Stand-in for the IMA SDK's JavaScript session service: the ad sessions it keeps by id.
package com.google.ads.interactivemedia.omid.library.adsession;

import java.util.HashMap;

public class zzj {
    public final HashMap d = new HashMap();

    /** Starts a session under the id, unless one is kept under it already. */
    public static void a(zzj service, String adSessionId) {
        if (!service.d.containsKey(adSessionId)) {
            service.d.put(adSessionId, new zza());
        }
    }
}
