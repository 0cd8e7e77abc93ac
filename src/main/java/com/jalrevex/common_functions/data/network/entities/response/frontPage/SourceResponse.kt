/*
 * Gson model of an item's source, holding the system name and external id; either may be absent.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SourceResponse(
    @SerializedName("externalId")
    val externalId: String?,
    @SerializedName("system")
    val system: String?
)
