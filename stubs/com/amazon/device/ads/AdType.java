// Stand-in for the APS (DTB) SDK's AdType: the kind of ad a slot asks for.
package com.amazon.device.ads;

public enum AdType {
    VIDEO,
    DISPLAY,
    INTERSTITIAL
}
