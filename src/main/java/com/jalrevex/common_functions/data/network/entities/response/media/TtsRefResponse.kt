/*
 * Carries three nullable strings, an audio id ref, an account name and an asset id, as a
 * BaseNetworkApiResponse subtype.
 */
package com.jalrevex.common_functions.data.network.entities.response.media

import androidx.annotation.Keep

import com.jalrevex.core_data_network.model.BaseNetworkApiResponse

@Keep
data class TtsRefResponse(
    val audioIdRef: String?,
    val accountName: String?,
    val arcAssetId: String?
) : BaseNetworkApiResponse()
