// Stand-in for the APS (DTB) SDK's AdMob custom-event check: whether the AdMob price point matches a cached APS bid (none exist here).
package com.amazon.device.ads;

import android.os.Bundle;

public final class f0_2 {
    private f0_2() {
    }

    /**
     * Whether the custom event may render the APS ad for [pricePoint] with the bid data in
     * [bundle]; the stand-in requests no bids, so no price point ever matches.
     */
    public static boolean h(String pricePoint, Bundle bundle, boolean isBanner) {
        return false;
    }
}
