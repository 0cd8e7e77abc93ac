/*
 * Headline and kicker data for a content item; every field may be null.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class HeadLineResponse(
    val title: String?,
    val subTitle: String?,
    val kicker: String?,
    val typeKicker: String?,
    val displayKicker: Boolean?,
    val showKicker: Boolean?,
    val customKicker: String?
)
