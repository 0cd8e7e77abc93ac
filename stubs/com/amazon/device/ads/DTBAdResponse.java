// Stand-in for the APS (DTB) SDK's DTBAdResponse: a bid's ads and the custom targeting it brings to an Ad Manager request.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    /** Whether the bid is for a video ad. */
    public boolean b;
    /** The bid's ads. */
    public final List<Object> e = new ArrayList<>();

    private final Map<String, List<String>> displayParams = new HashMap<>();
    private final Map<String, List<String>> videoParams = new HashMap<>();

    /** Custom targeting of a display bid. */
    public Map<String, List<String>> d() {
        return displayParams;
    }

    /** Custom targeting of a video bid. */
    public Map<String, List<String>> i() {
        return videoParams;
    }
}
