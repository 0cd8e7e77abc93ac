/*
 * Gson model for one event's switch, read from the JSON key isEnabled.
 */
package com.evsanor.dravino.android.core.analytics.configuration

import com.google.gson.annotations.SerializedName

data class EventConfiguration(
    @SerializedName("isEnabled")
    val enabled: Boolean
)
