/*
 * Gson model of one service: an optional default flag and optional per-event flags keyed by name.
 */
package com.evsanor.dravino.android.core.analytics.configuration

import com.google.gson.annotations.SerializedName

data class ServiceConfiguration(
    @SerializedName("defaultEnabled")
    val defaultEnabled: Boolean?,
    @SerializedName("events")
    val events: HashMap<String, EventConfiguration>?
)
