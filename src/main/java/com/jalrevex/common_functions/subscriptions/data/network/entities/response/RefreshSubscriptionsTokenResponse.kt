/*
 * Holds a network reply carrying a uuid and an accessToken, both typed as non-null strings.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.response

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse

@Keep
data class RefreshSubscriptionsTokenResponse(
    val uuid: String,
    val accessToken: String,
) : BaseNetworkApiResponse()
