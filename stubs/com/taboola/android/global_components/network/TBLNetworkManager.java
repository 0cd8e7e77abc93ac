// Stand-in for the Taboola SDK's TBLNetworkManager (vendor SDK, not served): only its Kusto (telemetry) handler, which is not set up here (null).
package com.taboola.android.global_components.network;

import com.taboola.android.global_components.network.handlers.TBLKustoHandler;

public class TBLNetworkManager {
    private TBLKustoHandler kustoHandler;

    public TBLKustoHandler getKustoHandler() {
        return kustoHandler;
    }
}
