/*
 * Holds the analytics trackers to use; by default the list is empty, so there are none.
 */
package com.evsanor.dravino.common

import com.evsanor.sdk.analytics.AnalyticsTracker

data class Params(
        val trackers: List<AnalyticsTracker> = emptyList()
)
