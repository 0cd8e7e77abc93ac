/*
 * Carries one page-view analytics event: its id and the previous view's id, device, OS,
 * application and session details as JSON, and the view type with its parameters.
 */
package com.evsanor.dravino.android.core.net.model

import com.google.gson.JsonObject

data class PageViewAnalyticsEvent(
    val id: String,
    val device: JsonObject,
    val os: JsonObject,
    val previousId: String?,
    val application: JsonObject,
    val session: JsonObject,
    val timestamp: String,
    val userTimeOffset: Long,
    val viewType: String,
    val viewParams: JsonObject
)
