package com.evsanor.sdk.analytics

/**
 * A tracker the host hands to DraviNo.Params. DependencyLocator registers its [tracker] with the
 * kit's analytics service, which then calls it for every event.
 */
interface AnalyticsTracker {
    val tracker: com.evsanor.dravino.android.core.analytics.AnalyticsTracker
}
