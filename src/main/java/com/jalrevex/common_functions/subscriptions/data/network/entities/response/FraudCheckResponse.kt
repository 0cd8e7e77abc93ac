/*
 * Holds a network reply with two nullable Boolean flags, pause and block, each read from the JSON
 * key of the same name.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.response

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.google.gson.annotations.SerializedName

@Keep
data class FraudCheckResponse(
    @SerializedName("pause") val pause: Boolean?,
    @SerializedName("block") val block: Boolean?,
) : BaseNetworkApiResponse()
