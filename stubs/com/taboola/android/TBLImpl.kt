// Stand-in for the Taboola SDK's implementation object (com.taboola.android, not served): the application context it was initialised with (null before) and its network manager.
package com.taboola.android

import android.content.Context
import com.taboola.android.global_components.network.TBLNetworkManager

class TBLImpl {
    var applicationContext: Context? = null

    val networkManager = TBLNetworkManager()
}
