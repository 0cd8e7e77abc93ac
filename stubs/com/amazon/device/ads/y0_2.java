// Stand-in for the APS (DTB) SDK's logger.
package com.amazon.device.ads;

import android.util.Log;

public class y0_2 {
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
