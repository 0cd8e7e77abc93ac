/*
 * Paging data from a list response; next and limit may be null.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class PagingResponse(
    val next: String?,
    val limit: Int?
)
