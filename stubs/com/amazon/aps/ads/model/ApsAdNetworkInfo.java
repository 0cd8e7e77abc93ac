// Stand-in for the APS ad SDK's ApsAdNetworkInfo (not served): the ad server a request is made for, as the DTB request takes it.
package com.amazon.aps.ads.model;

import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;

public class ApsAdNetworkInfo extends DTBAdNetworkInfo {
    public ApsAdNetworkInfo(ApsAdNetwork apsAdNetwork) {
        super(DTBAdNetwork.valueOf(apsAdNetwork.name()));
    }
}
