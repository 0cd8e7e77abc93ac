package app.analytics3

import app.gfk.GfkData
import com.nordetor.sdkanalytics.manager.AnalyticsManager

/**
 * Starts GfK stream tracking: [mode] 0 tracks an on-demand stream, any other value a live one.
 */
internal class AnalyticsStreamAction(
    private val streamEvent: GfkData,
    private val mode: Int
) : (AnalyticsManager) -> Unit {

    override fun invoke(analyticsManager: AnalyticsManager) {
        // Only exactly 0 selects on-demand; negative or unrecognised modes are treated as live.
        when (mode) {
            0 -> analyticsManager.playStreamOnDemandGFK(streamEvent)
            else -> analyticsManager.playStreamLiveGFK(streamEvent)
        }
    }

}
