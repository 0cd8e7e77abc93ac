/*
 * Gson model of the entitlements reply, holding an optional edgescape object and an optional list
 * of Long zones.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EntitlementsResponse(
        @SerializedName("edgescape")
        val edgeScape: Edgescape? = null,
        @SerializedName("zones")
        val zones: List<Long>? = null
)
