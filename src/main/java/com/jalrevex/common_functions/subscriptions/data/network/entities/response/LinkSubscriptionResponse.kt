/*
 * Holds a network reply with two nullable strings, subscriptionID and token.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.response

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse

@Keep
data class LinkSubscriptionResponse(
    val subscriptionID: String?,
    val token: String?,
) : BaseNetworkApiResponse()
