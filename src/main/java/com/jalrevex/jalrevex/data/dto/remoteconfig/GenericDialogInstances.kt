/*
 * Pairs a dialog id with two session counts, maxSessions and sessionAppearance, both defaulting to
 * zero.
 */
package com.jalrevex.jalrevex.data.dto.remoteconfig

import com.google.gson.annotations.SerializedName

data class GenericDialogInstances(
    @SerializedName("id") val id: String = "",
    @SerializedName("maxSessions") val maxSessions: Int = 0,
    @SerializedName("sessionAppearance") val sessionAppearance: Int = 0
)
