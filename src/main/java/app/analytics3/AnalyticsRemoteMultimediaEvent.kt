/*
 * AnalyticsBridge.trackMultimediaEvent serializes this with Gson as the "multimedia_event" extra.
 */
package app.analytics3

import app.analytics.AnalyticsEventType

internal data class AnalyticsRemoteMultimediaEvent(
    val id: String,
    val event: AnalyticsEventType,
    val eventTime: Int
)
