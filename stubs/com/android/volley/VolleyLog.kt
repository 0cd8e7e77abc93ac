// Stand-in for Volley's VolleyLog (com.android.volley, not served): verbose logging under the "Volley" tag.
package com.android.volley

import android.util.Log

object VolleyLog {
    @JvmField
    var TAG: String = "Volley"

    @JvmStatic
    fun v(format: String, vararg args: Any?) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, if (args.isEmpty()) format else String.format(format, *args))
        }
    }
}
