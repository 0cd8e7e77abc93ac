// Stand-in for the APS AdMob adapter's ad controller (vendor SDK, not served): the format it loads and the state of the load under way (null when none).
package aps;

import adload.AdLoadState;
import com.amazon.aps.ads.model.b_2;

public class ApsAdController {
    public AdLoadState loadState;
    public b_2 adFormat;
}
