// Stand-in for the GfK s2s agent SDK: com.cyvinex.s2s.s2sagent.S2SAgent
package com.cyvinex.s2s.s2sagent

import android.content.Context
import android.util.Log

/**
 * No GfK collector: the agent keeps its configuration and the stream it is measuring, and logs
 * each impression and stream change. Nothing is measured without opt-in.
 */
class S2SAgent(
    val configUrl: String,
    val mediaId: String,
    val optIn: Boolean?,
    private val positionCallback: StreamPositionCallback,
    context: Context,
) {
    var currentStream: String? = null
        private set

    fun impression(contentId: String, customParams: HashMap<String, String>) {
        if (optIn == true) Log.d("S2SAgent", "impression $contentId $customParams")
    }

    fun playStreamLive(contentId: String, streamStart: String, streamOffset: Int, streamId: String, options: String?, customParams: HashMap<String, String>) {
        if (optIn == true) currentStream = streamId
    }

    fun playStreamOnDemand(contentId: String, streamId: String, options: String?, customParams: HashMap<String, String>) {
        if (optIn == true) currentStream = streamId
    }

    fun stop(streamPosition: Long) {
        if (currentStream != null) Log.d("S2SAgent", "stop $currentStream at $streamPosition (${positionCallback.getStreamPosition()})")
        currentStream = null
    }
}
