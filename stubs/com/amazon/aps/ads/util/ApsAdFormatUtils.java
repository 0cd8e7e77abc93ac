// Stand-in for the APS ad SDK's ApsAdFormatUtils: the ad format of a DTB ad type and size.
package com.amazon.aps.ads.util;

import com.amazon.aps.ads.model.b_2;
import com.amazon.device.ads.g_2;

public final class ApsAdFormatUtils {
    private ApsAdFormatUtils() {
    }

    /** Display sizes 320x50, 300x250, 728x90 and 9999x9999 (full screen); other sizes have no format. */
    public static b_2 getAdFormat(g_2 adType, int height, int width) {
        switch (adType) {
            case VIDEO:
                return b_2.REWARDED_VIDEO;
            case INTERSTITIAL:
                return b_2.INTERSTITIAL;
            case DISPLAY:
                if (height == 50 && width == 320) {
                    return b_2.BANNER;
                }
                if (height == 250 && width == 300) {
                    return b_2.MREC;
                }
                if (height == 90 && width == 728) {
                    return b_2.LEADERBOARD;
                }
                if (height == 9999 && width == 9999) {
                    return b_2.INTERSTITIAL;
                }
                return null;
            default:
                return null;
        }
    }
}
