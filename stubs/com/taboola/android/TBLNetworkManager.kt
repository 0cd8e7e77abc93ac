// Stand-in for the Taboola SDK's network manager (com.taboola.android, not served): its image and telemetry handlers.
package com.taboola.android

import com.taboola.android.global_components.network.handlers.TBLBlicassoHandler
import com.taboola.android.global_components.network.handlers.TBLKustoHandler

class TBLNetworkManager {
    val blicassoHandler = TBLBlicassoHandler()
    val kustoHandler: TBLKustoHandler? = TBLKustoHandler()
}
