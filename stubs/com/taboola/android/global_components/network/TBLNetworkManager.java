// Stand-in for the Taboola SDK's TBLNetworkManager (vendor SDK, not served): its image (Blicasso) and telemetry (Kusto) handlers.
package com.taboola.android.global_components.network;

import com.taboola.android.global_components.network.handlers.TBLBlicassoHandler;
import com.taboola.android.global_components.network.handlers.TBLKustoHandler;

public class TBLNetworkManager {
    private final TBLBlicassoHandler blicassoHandler = new TBLBlicassoHandler();
    private final TBLKustoHandler kustoHandler = new TBLKustoHandler();

    public TBLBlicassoHandler getBlicassoHandler() {
        return blicassoHandler;
    }

    public TBLKustoHandler getKustoHandler() {
        return kustoHandler;
    }
}
