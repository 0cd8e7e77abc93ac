/*
 * Holds a network reply with two string fields, data and sessionId, both typed non-null.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.response

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse

@Keep
data class HorecaStartResponse(
    val data: String,
    val sessionId: String,
) : BaseNetworkApiResponse()
