/*
 * Holds one page of tagged content (its uri, items, paging and info, all nullable) on top of
 * BaseNetworkApiResponse.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse

@Keep
data class TagPageResponse(
    val uri: String?,
    val content: List<ContentItemResponse>?,
    val paging: PagingResponse?,
    val info: InfoResponse?
) : BaseNetworkApiResponse()
