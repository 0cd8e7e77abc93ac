// Stand-in for the APS ad SDK's ApsAdRequest (not served): a bid request for one slot, format and ad network, with custom targeting; no bid is requested (DTBAdRequest's stand-in reports no fill).
package com.amazon.aps.ads;

import com.amazon.aps.ads.model.ApsAdNetworkInfo;
import com.amazon.aps.ads.model.b_2;
import com.amazon.device.ads.DTBAdRequest;

import java.util.HashMap;
import java.util.Map;

public class ApsAdRequest extends DTBAdRequest {
    private final String slotUuid;
    private final Map<String, String> customTargets = new HashMap<>();
    private b_2 apsAdFormat;

    public ApsAdRequest(String slotUuid, ApsAdNetworkInfo networkInfo) {
        super(networkInfo);
        this.slotUuid = slotUuid;
    }

    /** The ad format the slot is bid for (banner, interstitial, ...). */
    public void setApsAdFormat(b_2 apsAdFormat) {
        this.apsAdFormat = apsAdFormat;
    }

    /** A key-value pair sent with the request (e.g. the privacy strings). */
    public void putCustomTarget(String key, String value) {
        customTargets.put(key, value);
    }
}
