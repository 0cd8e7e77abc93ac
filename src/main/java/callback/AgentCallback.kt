package callback

import com.cyvinex.s2s.s2sagent.StreamPositionCallback
import com.nordetor.sdkanalytics.manager.gfkAnalytic.GFKAnalytic

/** Gives the GfK agent the stream position GFKAnalytic last received (kind 2, the one GFKAnalytic builds). */
class AgentCallback(private val analytic: GFKAnalytic, private val kind: Int) : StreamPositionCallback {
    override fun getStreamPosition(): Long = if (kind == 2) analytic.stopTime.toLong() else 0L
}
