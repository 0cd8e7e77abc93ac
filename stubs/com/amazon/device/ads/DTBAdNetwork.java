// Stand-in for the APS (DTB) SDK's DTBAdNetwork: the ad server the bids are for.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    GOOGLE_AD_MANAGER, ADMOB, AD_GENERATION, IRON_SOURCE, MAX, NIMBUS, OTHER
}
