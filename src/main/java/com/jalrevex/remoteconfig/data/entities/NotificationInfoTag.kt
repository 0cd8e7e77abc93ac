/*
 * Holds "check" and "uncheck" string lists for one tag, each empty when omitted.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

data class NotificationInfoTag(
    @SerializedName("check") val check: List<String> = listOf(),
    @SerializedName("uncheck") val uncheck: List<String> = listOf()
)
