// Stand-in for the APS (DTB) SDK's ad type.
package com.amazon.device.ads;

public enum g_2 {
    DISPLAY,
    INTERSTITIAL,
    VIDEO
}
