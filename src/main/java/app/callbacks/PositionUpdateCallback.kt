package app.callbacks

import com.nordetor.sdkanalytics.manager.AnalyticsManager

/** Tells the local analytics manager the player's position ([position] in milliseconds). */
class PositionUpdateCallback(val position: Int) : (AnalyticsManager) -> Unit {
    override fun invoke(manager: AnalyticsManager) {
        manager.updatePosition(position)
    }
}
