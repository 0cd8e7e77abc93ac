/*
 * Holds a network reply with a list of Long zones, null when absent; @Keep stops shrinking from
 * removing it.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.response

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.google.gson.annotations.SerializedName

@Keep
data class EntitlementsResponse(
    @SerializedName("zones") val zones: List<Long>? = null,
) : BaseNetworkApiResponse()
