// Stand-in for the APS ad SDK's ApsAdNetwork (not served): the ad server a bid is for.
package com.amazon.aps.ads.model;

public enum ApsAdNetwork {
    GOOGLE_AD_MANAGER, ADMOB, AD_GENERATION, IRON_SOURCE, MAX, NIMBUS, OTHER
}
