// Stand-in for the APS AdMob adapter's bid response recorder (vendor SDK, not served): it keeps the ids of the bids that arrived.
package tracking;

import java.util.ArrayList;
import java.util.List;

public class ResponseRecorder {
    public final List<String> bidIds = new ArrayList<>();

    public void record(String bidId) {
        bidIds.add(bidId);
    }
}
