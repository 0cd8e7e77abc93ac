// Stand-in for the APS ad SDK's ad format (ApsAdFormat).
package com.amazon.aps.ads.model;

public enum b_2 {
    BANNER,
    LEADERBOARD,
    MREC,
    BANNER_SMART,
    INTERSTITIAL,
    REWARDED_VIDEO,
    INSTREAM_VIDEO
}
