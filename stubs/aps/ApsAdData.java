// Stand-in for the APS AdMob adapter's ad data (vendor SDK, not served): a bid's fields as handed to the renderer.
package aps;

import com.amazon.aps.ads.model.b_2;

import java.util.Map;

public class ApsAdData {
    public String bidId;
    public String pricePoint;
    public String hostName;
    public Map<String, String> targetingParams;
    public Map<String, String> customParams;
    public String crid;
    public String adMarkup;
    public String videoInfo;
    public String impressionUrl;
    public long expirationTime;
    public String metadata;
    public int width;
    public int height;
    public b_2 adFormat;
}
