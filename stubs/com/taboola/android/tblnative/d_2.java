// Stand-in for the Taboola SDK's classic native fetch queue (TBLClassicFetchQueue; vendor SDK, not served): c is the SDK's network manager, d the fetching flag; a() fetches the next queued request, and with no network here there is none.
package com.taboola.android.tblnative;

import com.taboola.android.global_components.network.TBLNetworkManager;

public class d_2 {
    public TBLNetworkManager c = new TBLNetworkManager();
    public boolean d;

    /** Pops and fetches the next queued request: this stand-in queues none, so it only clears the fetching flag. */
    public void a() {
        d = false;
    }
}
