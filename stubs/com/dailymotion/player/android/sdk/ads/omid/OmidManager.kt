// Stand-in for the Dailymotion ads SDK's OmidManager (absent from the tree and the registry): the OM SDK session keeper; the stand-in keeps only the ad duration and the error listener.
package com.dailymotion.player.android.sdk.ads.omid

internal object OmidManager {
    /** Told of OM SDK errors. */
    interface OmidErrorListener {
        fun onOmidError(error: String, exception: Exception, debug: String?)
    }

    /** Duration (s) of the ad being measured. */
    var adDuration: Float = 0f

    var errorListener: OmidErrorListener? = null
        private set

    fun setErrorListener(listener: OmidErrorListener) {
        errorListener = listener
    }
}
