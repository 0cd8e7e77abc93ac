/*
 * Sends a page-view analytics event for a screen, with optional context, and returns its event id.
 */
package com.evsanor.dravino.android.core.repository

import java.util.Date

interface PageViewAnalyticsRepository {
    suspend fun sendPageViewEvent(
        screenName: String,
        previousId: String? = null,
        cid: String? = null,
        issueDate: Date? = null,
        categoryName: String? = null,
        issueId: String? = null
    ): String?
}
