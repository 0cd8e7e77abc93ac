package com.jalrevex.common_functions.data.network.entities.response

import androidx.annotation.Keep

import com.jalrevex.core_data_network.model.BaseNetworkApiResponse

/**
 * Entity for managing signature for connecting against Disqus api correctly
 *
 * @param pubKey Disqus project public key
 * @param auth auth signature
 */
@Keep
data class DisqusSignResponse(
    val pubKey: String,
    val auth: String
): BaseNetworkApiResponse()
