package com.jalrevex.common_functions.data.network.entities.response

import androidx.annotation.Keep

import com.jalrevex.core_data_network.model.BaseNetworkApiResponse

/**
 * Entity for managing disqus details response from the backend
 *
 * @param code response code
 * @param response DisqusResponseBody
 */
@Keep
data class DisqusDetailResponse(
    val code: Int?,
    val response: DisqusResponseBody
): BaseNetworkApiResponse() {

    /**
     * Both fields are nullable, so callers must handle a missing id or post count.
     */
    data class DisqusResponseBody(val id: String?,
                                  val posts: Int?
    )
}
