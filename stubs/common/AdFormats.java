// Stand-in for the APS SDK's ad format sizes (vendor SDK, not served): the width and height (dp) of each ApsAdFormat.
package common;

import com.amazon.aps.ads.model.b_2;

public final class AdFormats {
    private AdFormats() {
    }

    public static int widthOf(b_2 format) {
        switch (format) {
            case LEADERBOARD:
                return 728;
            case MREC:
                return 300;
            case BANNER:
            case BANNER_SMART:
                return 320;
            default:
                return 9999;
        }
    }

    public static int heightOf(b_2 format) {
        switch (format) {
            case LEADERBOARD:
                return 90;
            case MREC:
                return 250;
            case BANNER:
            case BANNER_SMART:
                return 50;
            default:
                return 9999;
        }
    }
}
