/*
 * Wraps a content detail payload's elements, a list that may be null.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep

@Keep
data class ContentDetailResponse(
        val elements: List<ElementResponse>?
)
