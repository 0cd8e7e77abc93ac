/*
 * Wraps the list of section elements returned for a content detail.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class ContentDetailResponse(
    val elements: List<SectionElementResponse>
)
