// Stand-in for the APS (DTB) SDK's registration: the app context it was registered with and the custom-event bids cached by request id.
package com.amazon.device.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    public static Context d;

    private static final Map<String, h0_2> bids = new HashMap<>();

    public static synchronized void a(String requestId, h0_2 bid) {
        bids.put(requestId, bid);
    }

    public static synchronized void e(String requestId) {
        bids.remove(requestId);
    }
}
